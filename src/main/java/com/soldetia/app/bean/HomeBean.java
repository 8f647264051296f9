/*
 * Holder for the home page reply. It holds an experience description, notice lines, banners,
 * rental and sale goods lists, navigation pictures, the clock-in membership and a list of
 * clock-ins. Nested classes describe each kind of item. Every field is read through a getter only,
 * and a list the reply leaves out stays null.
 */
package com.soldetia.app.bean;

import com.soldetia.app.clockIn.model.Clockin;
import com.soldetia.app.clockIn.model.ClockinInfo;

import java.util.List;

/**
 * Home page content (queryContentAdvertisementsByHome). clockinMember is null when the user is in
 * no clock-in class.
 */
public class HomeBean {
    private ExperienceDesc experienceDesc;
    private List<CollectionsListBean> collectionsList;
    private List<BannerBean> banner;
    private List<LeaseGoodsListBean> leaseGoodsList;
    private List<SellGoodsListBean> sellGoodsList;
    private NavigationPicBean navigationPic;
    private ClockinInfo clockinMember;
    /**
     * clockIns is a list of Clockin items, separate from the single ClockinInfo in clockinMember.
     */
    private List<Clockin> clockIns;

    public ExperienceDesc getExperienceDesc() {
        return experienceDesc;
    }

    public List<CollectionsListBean> getCollectionsList() {
        return collectionsList;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<LeaseGoodsListBean> getLeaseGoodsList() {
        return leaseGoodsList;
    }

    public List<SellGoodsListBean> getSellGoodsList() {
        return sellGoodsList;
    }

    public NavigationPicBean getNavigationPic() {
        return navigationPic;
    }

    public ClockinInfo getClockinMember() {
        return clockinMember;
    }

    public List<Clockin> getClockIns() {
        return clockIns;
    }

    /**
     * A notice line of the scrolling banner text.
     */
    public static class CollectionsListBean {
        private String content;

        public String getContent() {
            return content;
        }
    }

    /**
     * A banner holds two strings, url and image_filename, kept apart; this class does not combine
     * them.
     */
    public static class BannerBean {
        private String url;
        private String image_filename;

        public String getUrl() {
            return url;
        }

        public String getImage_filename() {
            return image_filename;
        }
    }

    /**
     * Rental goods give their picture through thumb_pic_url, while sale goods below use pic_url,
     * so each list needs its own getter.
     */
    public static class LeaseGoodsListBean {
        private long id;
        private String thumb_pic_url;

        public long getId() {
            return id;
        }

        public String getThumb_pic_url() {
            return thumb_pic_url;
        }
    }

    /**
     * Sale goods carry only a long id and a picture; they have no name or price here.
     */
    public static class SellGoodsListBean {
        private long id;
        private String pic_url;

        public long getId() {
            return id;
        }

        public String getPic_url() {
            return pic_url;
        }
    }

    /**
     * Pictures of the four navigation cells.
     */
    public static class NavigationPicBean {
        /**
         * One string per navigation cell, each read by its own getter, so adding a cell means
         * adding a field and a getter.
         */
        private String goRend;
        private String randRecommend;
        private String newbieGuide;
        private String videoIntro;

        public String getGoRend() {
            return goRend;
        }

        public String getRandRecommend() {
            return randRecommend;
        }

        public String getNewbieGuide() {
            return newbieGuide;
        }

        public String getVideoIntro() {
            return videoIntro;
        }
    }
}
