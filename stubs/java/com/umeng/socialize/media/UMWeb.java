// Stand-in for Umeng share's UMWeb (com.umeng.umsdk:share-core), which no registry here serves:
// a web page to share. The system share sheet only sends text, so the thumb is not kept.
package com.umeng.socialize.media;

public class UMWeb {
    private final String mUrl;
    private String mTitle, mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * The text sent: description, then the url.
     */
    public String toText() {
        return mDescription + "\n" + mUrl;
    }
}
