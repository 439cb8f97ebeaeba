/*
 * Eagerly created singleton holding the IDLImageLoader passed to init. The loader is null until
 * init runs, and calling init again replaces it.
 */
package com.lornelia.gamestream.core.loader;

/**
 * 保存接入方设置的 IDLImageLoader
 */
public class DLImageLoader {
    private static final DLImageLoader instance = new DLImageLoader();
    private IDLImageLoader mLoader;

    private DLImageLoader() {
    }

    public static DLImageLoader getInstance() {
        return instance;
    }

    public void init(IDLImageLoader loader) {
        this.mLoader = loader;
    }
}
