package com.belribex.anycam;

import com.belribex.anycam.entity.AdConfigResult;
import com.belribex.anycam.entity.StatisticsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad configuration of this run: the server's ad config, the statistics address, and the ad
 * downloads whose completion is still to be reported.
 */
public final class AdConfigHolder {
    /**
     * These are shared statics with no locking. config and statisticsUrl stay null until the
     * config request succeeds.
     */
    public static List<StatisticsInfo> statisticsList = new ArrayList<>();
    public static AdConfigResult config;
    public static String statisticsUrl;

    private AdConfigHolder() {
    }
}
