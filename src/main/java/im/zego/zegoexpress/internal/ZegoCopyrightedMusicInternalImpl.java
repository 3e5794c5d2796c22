package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.ZegoCopyrightedMusic;

import java.util.HashMap;

/**
 * The copyrighted music module that the engine creates. Each instance has
 * its own index, and the live ones are kept by index until destroyed.
 */
public final class ZegoCopyrightedMusicInternalImpl extends ZegoCopyrightedMusic {

    /**
     * This registry maps index to live instance. Every access is under the class lock.
     */
    public static HashMap<Integer, ZegoCopyrightedMusic> musicInternalHandler = new HashMap<>();
    private static int nextIndex = 0;

    public static ZegoCopyrightedMusic createCopyrightedMusic() {
        synchronized (ZegoCopyrightedMusicInternalImpl.class) {
            ZegoCopyrightedMusicInternalImpl music = new ZegoCopyrightedMusicInternalImpl(nextIndex++);
            musicInternalHandler.put(music.index, music);
            return music;
        }
    }

    public static void destroyCopyrightedMusic(ZegoCopyrightedMusic music) {
        synchronized (ZegoCopyrightedMusicInternalImpl.class) {
            musicInternalHandler.remove(((ZegoCopyrightedMusicInternalImpl) music).index);
        }
    }

    private final int index;

    private ZegoCopyrightedMusicInternalImpl(int index) {
        this.index = index;
    }
}
