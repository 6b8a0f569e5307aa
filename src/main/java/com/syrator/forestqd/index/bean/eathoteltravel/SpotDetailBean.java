/*
 * Holds one scenic spot's detail as plain data: text fields, a list of image addresses, and three
 * lists of nested beans for tickets, nearby items and comments. Each getter returns the stored
 * value or the very list it was given, and each setter stores its argument without checks. Null
 * and empty lists therefore pass through unchanged, and a caller that edits a returned list edits
 * the bean. The nested classes are static, so each can be created and serialized on its own
 * without an outer instance.
 */
package com.syrator.forestqd.index.bean.eathoteltravel;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of a scenic spot with its tickets, nearby recommendations and comments. It travels
 * between the ticket screens inside an Intent, so it and its parts are Serializable.
 */
public class SpotDetailBean implements Serializable {
    /**
     * Fixed so that a stream written by one build of the class can still be read after compatible
     * field changes. If it were left out, Java would derive the id from the class shape, and any
     * change to the class would make reading fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String ID;
    private String spotId;
    private String shopid;
    private String name;
    private String depict;
    /**
     * Raw markup is stored as given, and nothing here escapes or strips it.
     */
    private String info;  // html
    private String img;
    /**
     * When the bean is written out, this must hold a List whose class is Serializable, such as an
     * ArrayList. A list that is not Serializable makes the write throw NotSerializableException,
     * and the same holds for the three bean lists below.
     */
    private List<String> imgs;
    /**
     * Kept as text, so no rounding or parsing happens here. A caller that needs a number must
     * parse it and cope with null or malformed text.
     */
    private String price;
    private String theSite;
    private String addressDetail;
    private String serviceTel;
    /**
     * Stored as given, and no format or order between the start and end dates is checked.
     */
    private String startdate;
    private String enddate;
    private String reminder;
    /**
     * Coordinates are text. Double.parseDouble turns "36.07" into 36.07 but throws
     * NumberFormatException on empty or non-numeric text and NullPointerException on null.
     */
    private String longitude;
    private String latitude;
    private List<TicketBean> ticketList;
    private List<RecommandBean> recommends;
    private List<EvaBean> eva;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSpotId() {
        return spotId;
    }

    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepict() {
        return depict;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTheSite() {
        return theSite;
    }

    public void setTheSite(String theSite) {
        this.theSite = theSite;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so callers should check for
     * null before iterating.
     */
    public List<TicketBean> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<TicketBean> ticketList) {
        this.ticketList = ticketList;
    }

    public List<RecommandBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<RecommandBean> recommends) {
        this.recommends = recommends;
    }

    public List<EvaBean> getEva() {
        return eva;
    }

    public void setEva(List<EvaBean> eva) {
        this.eva = eva;
    }

    /**
     * A ticket of the spot. price is number text.
     */
    public static class TicketBean implements Serializable {
        /**
         * Has its own id because, when a spot is read back, the stream records each nested class
         * with its own id and checks it separately.
         */
        private static final long serialVersionUID = 1L;

        private String ticketId;
        private String name;
        /**
         * For example, "35.5" parses to 35.5, while an empty string makes Double.parseDouble
         * throw.
         */
        private String price;
        private String info;

        public String getTicketId() {
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * A nearby item. score is number text; type picks the detail screen.
     */
    public static class RecommandBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String ID;
        /**
         * Stored as text, and nothing here limits it to known values, so an unknown type is kept
         * like any other.
         */
        private String type;
        private String name;
        private String img;
        private String dis;
        /**
         * For example, "4.5" parses to 4.5, while a missing score stays null here.
         */
        private String score;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDis() {
            return dis;
        }

        public void setDis(String dis) {
            this.dis = dis;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }

    /**
     * A comment on the spot.
     */
    public static class EvaBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String nickname;
        private String portrait;
        /**
         * The time stays as the text that was set, with no format checked.
         */
        private String createtime;
        private String commentContext;
        /**
         * Each picture is wrapped in its own ImgListBean, so a comment with two pictures holds two
         * beans, each with one url. The list is null until set.
         */
        private List<ImgListBean> imgList;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getCommentContext() {
            return commentContext;
        }

        public void setCommentContext(String commentContext) {
            this.commentContext = commentContext;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImgListBean> imgList) {
            this.imgList = imgList;
        }

        /**
         * Static and Serializable like its outer class, so a comment's picture list is written out
         * together with the comment.
         */
        public static class ImgListBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
