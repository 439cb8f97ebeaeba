// Stand-in for TakePhoto 4.x's TakePhotoOptions (com.jph.takephoto:takephoto_library), which no
// registry here serves. withOwnGallery picks with ACTION_PICK from the gallery, otherwise
// ACTION_GET_CONTENT; image rotation correction is not done.
package com.jph.takephoto.model;

public class TakePhotoOptions {
    private boolean withOwnGallery;

    public boolean isWithOwnGallery() {
        return withOwnGallery;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
