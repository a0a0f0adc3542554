package cn.uc.gamesdk;

/** Stand-in for the UC game SDK (not rebuilt): the orientation of its screens. */
public enum UCOrientation {
    LANDSCAPE
}
