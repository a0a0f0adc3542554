package cn.uc.gamesdk;

/** Stand-in for the UC game SDK (not rebuilt): its log level. */
public enum UCLogLevel {
    DEBUG
}
