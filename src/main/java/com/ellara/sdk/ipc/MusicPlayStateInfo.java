package com.ellara.sdk.ipc;

/**
 * The camera's lullaby player: current list, number of songs, play mode, song index and
 * whether it plays (1).
 */
public class MusicPlayStateInfo {
    public String listName;
    public int musicTotal;
    public int mode;
    public int index;
    public int isPlaying;
}
