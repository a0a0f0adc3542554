package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK (not rebuilt): two feature flags handed to its init. */
public class FeatureSwitch {
    public FeatureSwitch(boolean first, boolean second) {
    }
}
