package com.pritaren.postgraduate.coursenew.entity;

/**
 * A free video recommended on the home page: its title, how many have watched it, its cover.
 */
public class FreeVideo {
    private String subtitle;
    private int pageview;
    private String image;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getPageview() {
        return pageview;
    }

    public void setPageview(int pageview) {
        this.pageview = pageview;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
