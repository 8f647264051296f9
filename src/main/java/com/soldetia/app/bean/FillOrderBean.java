/*
 * Holder for the order form data. The address comes as a nested AddrBean, and both goods lists use
 * the nested GoodsBean, so every line has a name, count, thumbnail and price. No field has a
 * setter, so nothing here changes the data after it is filled.
 */
package com.soldetia.app.bean;

import java.util.List;

/**
 * Order form data (addGoodsOrderInitApp): default address, the confirmed box lists and the
 * one-time uuid that addGoodsOrder sends back.
 */
public class FillOrderBean {
    /**
     * addr stays null if the reply leaves it out, so callers must check it before reading the
     * address fields.
     */
    private AddrBean addr;
    private String uuid;
    private List<GoodsBean> dispatchingOrderList;
    /**
     * Rental lines share GoodsBean with ordered lines, so one row layout can show either list.
     */
    private List<GoodsBean> dispatchingRentList;

    public AddrBean getAddr() {
        return addr;
    }

    public String getUuid() {
        return uuid;
    }

    public List<GoodsBean> getDispatchingOrderList() {
        return dispatchingOrderList;
    }

    public List<GoodsBean> getDispatchingRentList() {
        return dispatchingRentList;
    }

    public static class AddrBean {
        private long id;
        private String name;
        private String mobile;
        private String address;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }
    }

    public static class GoodsBean {
        private String goods_name;
        private int goods_num;
        private String thumb_pic_url;
        /**
         * The price is kept per line as a double; this class computes no totals across goods_num
         * or lines.
         */
        private double goods_price;

        public String getGoods_name() {
            return goods_name;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public String getThumb_pic_url() {
            return thumb_pic_url;
        }

        public double getGoods_price() {
            return goods_price;
        }
    }
}
