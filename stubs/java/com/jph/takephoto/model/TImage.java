// Stand-in for TakePhoto 4.x's TImage (com.jph.takephoto:takephoto_library), which no registry
// here serves.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /**
     * The original path when no compression was asked for.
     */
    public String getCompressPath() {
        return compressPath;
    }
}
