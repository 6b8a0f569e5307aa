package com.syrator.forestqd.bean;

import java.util.List;

/**
 * Launch images the server offers; LauncherActivity picks one of the guides at random.
 */
public class AppIconBean {
    private List<IconBean> guides;

    public List<IconBean> getGuides() {
        return guides;
    }

    public void setGuides(List<IconBean> guides) {
        this.guides = guides;
    }

    public static class IconBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
