/*
 * Builds a request signature from a parameter map. paraFilter drops empty values and the sign
 * entry, createLinkString sorts the remaining keys and joins them as key=value pairs with &, and
 * buildRequestMysign passes that string, the secret and the UTF-8 charset name to MD5Util.sign.
 */
package com.soldetia.app.common.sign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignCore {

    private static final String DEFAULT_CHARSET = "UTF-8";


    public static String getSignString(Map<String,String> sParaTemp) {
        Map<String, String> sPara = paraFilter(sParaTemp);
        return buildRequestMysign(sPara, SecretConstains.APP_SECRET);
    }

    public static String buildRequestMysign(Map<String, String> sPara,
                                                   String secret_key) {
        String prestr = createLinkString(sPara); //把数组所有元素，按照“参数=参数值”的模式用“&”字符拼接成字符串
        return MD5Util.sign(prestr, secret_key, DEFAULT_CHARSET);
    }

    /**
     * 除去数组中的空值和签名参数
     *
     * @param sArray
     *            签名参数组
     * @return 去掉空值与签名参数后的新签名参数组
     */
    public static Map<String, String> paraFilter(Map<String, String> sArray) {
        Map<String, String> result = new HashMap<String, String>();

        if (sArray == null || sArray.size() <= 0) {
            return result;
        }

        for (String key : sArray.keySet()) {
            String value = sArray.get(key);
            // The sign check ignores case, so "SIGN" is dropped too, and an empty-string value is
            // dropped just like null.
            if (value == null || value.equals("") || key.equalsIgnoreCase("sign")) {
                continue;
            }
            result.put(key, value);
        }

        return result;
    }

    /**
     * 把数组所有元素排序，并按照“参数=参数值”的模式用“&”字符拼接成字符串
     *
     * @param params
     *            需要排序并参与字符拼接的参数组
     * @return 拼接后字符串
     */
    public static String createLinkString(Map<String, String> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        // Sorting keys in natural String order makes the output independent of map order: {b=2,
        // a=1} becomes "a=1&b=2", and an empty map gives "".
        Collections.sort(keys);

        String prestr = "";

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);

            if (i == keys.size() - 1) { //拼接时，不包括最后一个&字符
                prestr = prestr + key + "=" + value;
            } else {
                prestr = prestr + key + "=" + value + "&";
            }
        }

        return prestr;
    }

}
