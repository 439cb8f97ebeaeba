// Stand-in for TakePhoto 4.x's TResult (com.jph.takephoto:takephoto_library), which no registry
// here serves.
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
