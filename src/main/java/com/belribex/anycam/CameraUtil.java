package com.belribex.anycam;

import android.content.Context;
import android.text.TextUtils;

import com.belribex.entity.FilterData;
import com.belribex.entity.FilterInfo;

/**
 * Filter data of the camera's filter list.
 */
public final class CameraUtil {

    /**
     * The camera filter's data; its LUT image "name.png" is the asset
     * "folder/files/name.wf" (the path the editor's save hands on for it too).
     */
    public static FilterData loadFilterData(Context context, String folder, FilterInfo filterInfo) {
        FilterData filterData = new FilterData();
        // The fields are copied from filterInfo; only the LUT image is read from the assets.
        filterData.setId(filterInfo.getId());
        filterData.setIndex(filterInfo.getIndex());
        filterData.setName(filterInfo.getName());
        filterData.setFree(filterInfo.isFree());
        filterData.setLutIntensity(filterInfo.getLutIntensity());
        String lutImage = filterInfo.getLutImage();
        // With no LUT image name, the LUT stays unset. Only the extension is swapped, so
        // "warm.png" reads "folder/files/warm.wf".
        if (!TextUtils.isEmpty(lutImage)) {
            filterData.setLutImage(AssetUtil.readAsset(context,
                    folder + "/files/" + FileUtil.stripExtension(lutImage) + ".wf"));
        }
        return filterData;
    }
}
