// Stand-in for the Facebook Audience Network native ad (com.facebook.ads.NativeAd).
// It is a stand-in only: a plain holder of an ad's display fields, set through the constructor.
package com.facebook.ads;

public class NativeAd {

    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final Image icon;
    private final Image coverImage;
    private final String title;
    private final String subtitle;
    private final String body;
    private final String callToAction;
    private final String socialContext;

    public NativeAd(Image icon, Image coverImage, String title, String subtitle, String body,
            String callToAction, String socialContext) {
        this.icon = icon;
        this.coverImage = coverImage;
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.callToAction = callToAction;
        this.socialContext = socialContext;
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return coverImage;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdSubtitle() {
        return subtitle;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public String getAdSocialContext() {
        return socialContext;
    }
}
