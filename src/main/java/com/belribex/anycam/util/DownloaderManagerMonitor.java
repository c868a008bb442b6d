/*
 * Reacts to a finished download by first running the parent receiver's handling. It then checks
 * whether the finished id belongs to a pending ad statistics entry in the shared
 * AdConfigHolder.statisticsList. For the first matching entry it takes the ad configuration for
 * the entry's content type and the event id for its ad type. It builds a query string with the ad
 * id and the signature hash of the app's package, passes it with AdConfigHolder.statisticsUrl to
 * ApiSigner.sendGet, and removes the entry from the shared list.
 */
package com.belribex.anycam.util;

import android.content.Context;

import com.belribex.anycam.AdConfigHolder;
import com.belribex.anycam.ApiSigner;
import com.belribex.anycam.ResourceHelper;
import com.belribex.anycam.SignatureHasher;
import com.belribex.anycam.BelribexApplication;
import com.belribex.anycam.entity.AdConfigInfo;
import com.belribex.anycam.entity.StatisticsInfo;

public class DownloaderManagerMonitor extends ResourceHelper.DownloadCompleteReceiver {

    @Override
    protected final void onDownloadComplete(Context context, long id) {
        // The parent's handling runs before any statistics work.
        super.onDownloadComplete(context, id);
        //判断是哪个广告并发送统计
        if (AdConfigHolder.statisticsList != null && !AdConfigHolder.statisticsList.isEmpty()) {
            for (int i = 0; i < AdConfigHolder.statisticsList.size(); i++) {
                StatisticsInfo info = AdConfigHolder.statisticsList.get(i);
                // Entries with a zero id never match, even when the reported id is 0.
                if (info.getId() != 0 && info.getId() == id) {
                    int contentType = info.getContentType();
                    int adType = info.getAdType();
                    String adId = info.getAdId();
                    if ("1".equals("1")) {
                        AdConfigInfo adConfig = null;
                        String eventId = null;
                        // contentType 1 to 6 picks one of six placements from the global config;
                        // for example, 2 selects the banner config and 6 the launch config.
                        switch (contentType) {
                            case 3:
                                adConfig = AdConfigHolder.config.getData().getAdConfig().getInterstitial();
                                break;
                            case 2:
                                adConfig = AdConfigHolder.config.getData().getAdConfig().getBanner();
                                break;
                            case 6:
                                adConfig = AdConfigHolder.config.getData().getAdConfig().getLaunch();
                                break;
                            case 4:
                                adConfig = AdConfigHolder.config.getData().getAdConfig().getQuitApp();
                                break;
                            case 5:
                                adConfig = AdConfigHolder.config.getData().getAdConfig().getQuitPicEdit();
                                break;
                            case 1:
                                adConfig = AdConfigHolder.config.getData().getAdConfig().getSetting();
                                break;
                            default:
                                break;
                        }
                        // adType 1 to 4 indexes the event id array from 0; for example, adType 3
                        // reads getEventId()[2].
                        switch (adType) {
                            case 1:
                                eventId = adConfig.getEventId()[0];
                                break;
                            case 2:
                                eventId = adConfig.getEventId()[1];
                                break;
                            case 3:
                                eventId = adConfig.getEventId()[2];
                                break;
                            case 4:
                                eventId = adConfig.getEventId()[3];
                                break;
                            default:
                                break;
                        }


                        // Worked example: with appId A, posType P, extra keys k0 and k1, ad id X,
                        // hash H and event E, the result is
                        // ?appId=A&posType=P&k0=X&k1=H&eventId=E. Values are concatenated without
                        // URL encoding.
                        String urlParams = "?appId=" + adConfig.getAppId() + "&posType=" + adConfig.getPosType() + "&" + adConfig.getExtra()[0] + "=" + adId + "&" + adConfig.getExtra()[1] + "=" + SignatureHasher.getSignatureHash(BelribexApplication.instance, BelribexApplication.instance.getPackageName());
                        urlParams += "&eventId=" + eventId;
                        ApiSigner.sendGet(AdConfigHolder.statisticsUrl + urlParams, null, null);
                    }

                    // Removing by index and then breaking ends the loop before the shifted indices
                    // could skip an element. Only the first entry with this id is reported and
                    // removed, so a second entry with the same id stays for a later completion.
                    AdConfigHolder.statisticsList.remove(i);
                    break;
                }
            }
        }
    }
}
