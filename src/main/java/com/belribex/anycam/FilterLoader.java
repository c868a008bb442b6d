/*
 * Keeps the app's filter list as JSON under "filter_data" in the default SharedPreferences.
 * Entries are bundled asset paths under "filters" or paths to downloaded files in the filter
 * directory. getFilterList returns the stored list while it still agrees with the bundled assets,
 * and otherwise rebuilds and stores it through saveFilterList. addFilterPath and removeFilterPath
 * edit the stored JSON directly. loadFilterData reads a filter's ".wf" container through WfReader:
 * a type 1 chunk at index 1 holds JSON metadata, and its LUT and blend fields give the indexes of
 * type 2 chunks that hold the image bytes.
 */
package com.belribex.anycam;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.belribex.anycam.entity.FilterResult;
import com.belribex.anycam.entity.belribex.FilterBean;
import com.belribex.entity.FilterData;
import com.belribex.entity.FilterInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class FilterLoader {
    /**
     * Cached from the first context passed in and reused for every later call.
     */
    private static SharedPreferences prefs = null;

    private static final String TAG = FilterLoader.class.getSimpleName();

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs;
    }

    public static boolean isAllDownloaded(Context context, List<FilterResult> filterList) {
        // Every filter of the group must be downloaded; an empty list returns true.
        boolean downloaded = true;
        for (FilterResult filter : filterList) {
            // The "&=" operator does not short-circuit, so every filter is checked even after one
            // is found missing.
            downloaded &= isFilterDownloaded(context, filter.getMd5());
        }
        return downloaded;
    }

    public static boolean isFilterDownloaded(Context context, String md5) {
        if (TextUtils.isEmpty(md5)) {
            return false;
        }
        // A filter counts as downloaded when "<filter dir>/<md5>.wf" exists.
        if (new File(StorageDirs.getFilterDir(context).getPath() + "/" + md5 + ".wf").exists()) {
            return true;
        }
        return false;
    }

    public static List<FilterInfo> saveFilterList(Context context, List<FilterInfo> oldFilterList) {
        // A non-null list is stored and returned unchanged.
        if (oldFilterList != null) {
            storeFilterJson(context, new Gson().toJson(oldFilterList));
        } else {
            // Rebuilds with the sorted asset entries first, followed by every file in the filter
            // directory whatever its name.
            List<FilterInfo> list = loadAssetFilters(context);
            File[] files = new File(StorageDirs.getFilterDir(context).getPath()).listFiles();
            if (!(files == null || files.length == 0)) {
                for (File file : files) {
                    FilterInfo filterInfo = new FilterInfo();
                    filterInfo.setFilterPath(file.getPath());
                    list.add(filterInfo);
                }
            }
            storeFilterJson(context, new Gson().toJson(list));
            oldFilterList = list;
        }
        return oldFilterList;
    }

    private static List<FilterInfo> loadAssetFilters(Context context) {
        List<FilterInfo> data = new ArrayList();
        try {
            String[] pathList = context.getAssets().list("filters");
            if (pathList != null && pathList.length > 0) {
                // Orders asset names by the number after the underscore.
                Arrays.sort(pathList, new Comparator() {
                    // For example, "a_3.wf" against "a_10.wf" gives 3 - 10 = -7, so a_3 sorts
                    // first. A name without a number after "_" throws, and the fallback puts the
                    // shorter name first, otherwise comparing the two names as text.
                    private int compareNames(String first, String second) {
                        try {
                            String[] split = first.replace(".wf", "").split("_");
                            return Integer.parseInt(split[1]) - Integer.parseInt(second.replace(".wf", "").split("_")[1]);
                        } catch (Exception e2) {
                            return first.length() < second.length() ? -1 : first.compareTo(second);
                        }
                    }

                    @Override
                    public int compare(Object obj, Object obj2) {
                        return compareNames((String) obj, (String) obj2);
                    }
                });
                for (String filterFileName : pathList) {
                    // Only names "<name>_<n>.wf" are kept (filters.wf beside them is the camera's
                    // list); the list stays sorted because skipped names are just left out.
                    if (!TextUtils.isEmpty(filterFileName) && filterFileName.matches(".+_\\d+\\.wf")) {
                        String filterAssetPath = "filters/" + filterFileName;
                        FilterInfo filterInfo = new FilterInfo();
                        filterInfo.setFilterPath(filterAssetPath);
                        data.add(filterInfo);
                    }
                }
            }
        } catch (IOException e) {
        }
        return data;
    }

    public static List<FilterInfo> getFilterList(Context context) {
        boolean needRecreate = true;
        String json = getFilterJson(context);
        // When nothing is stored the JSON is "", which Gson parses to null, so the list is
        // rebuilt.
        List<FilterInfo> list = parseFilterList(json);
        if (list != null && !list.isEmpty()) {
            List<FilterInfo> assetData = loadAssetFilters(context);
            int assetCount = 0;
            for (FilterInfo filterInfo : list) {
                String filterPath = filterInfo.getFilterPath();
                boolean isFilePath = false;
                if (filterPath.startsWith("file://") || filterPath.startsWith("/")) {
                    isFilePath = true;
                }
                if (!isFilePath) {
                    assetCount++;
                }
            }
            // The stored list is kept only if every asset entry matches one of the bundled asset filters.
            if (assetCount == assetData.size()) {
                Iterator<FilterInfo> iterator = list.iterator();
                boolean matched;
                do {
                    if (!iterator.hasNext()) {
                        needRecreate = false;
                        break;
                    }
                    String filterPath2 = iterator.next().getFilterPath();
                    // A downloaded file is not an asset and is kept as it is.
                    matched = filterPath2.startsWith("file://") || filterPath2.startsWith("/");
                    for (FilterInfo assetInfo : assetData) {
                        if (filterPath2.contains(assetInfo.getFilterPath())) {
                            matched = true;
                        }
                    }
                } while (matched);
            }
        }
        if (needRecreate) {
            // Rebuilding drops the stored order and any stored entry that is not a bundled asset
            // or a file now in the filter directory.
            return saveFilterList(context, null);
        }
        return list;
    }

    public static void addFilterPath(Context context, String filterPath) {
        String json = getFilterJson(context);
        // The test is a substring match on the stored JSON text, so a path that lies inside an
        // existing entry counts as already present and is not added.
        if (!json.contains(filterPath)) {
            List<FilterInfo> list = parseFilterList(json);
            FilterInfo filterInfo = new FilterInfo();
            filterInfo.setFilterPath(filterPath);
            list.add(filterInfo);
            storeFilterJson(context, new Gson().toJson(list));
        }
    }

    public static void removeFilterPath(Context context, String filterPath) {
        String json = getFilterJson(context);
        if (json.contains(filterPath)) {
            List<FilterInfo> list = parseFilterList(json);
            // Only the first exact match is removed. The break leaves the loop straight after
            // remove, before the iterator can detect the change.
            for (FilterInfo filterInfo : list) {
                if (filterInfo.getFilterPath().equals(filterPath)) {
                    list.remove(filterInfo);
                    break;
                }
            }
            storeFilterJson(context, new Gson().toJson(list));
        }
    }

    private static List<FilterInfo> parseFilterList(String json) {
        return (List) new Gson().fromJson(json, new TypeToken<List<FilterInfo>>() {
        }.getType());
    }

    private static void storeFilterJson(Context context, String filterJson) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("filter_data", filterJson);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the next getFilterJson sees the new list.
        editor.apply();
    }

    private static String getFilterJson(Context context) {
        return getPrefs(context).getString("filter_data", "");
    }

    public static FilterData loadFilterData(Context context, String md5) {
        // A null md5 returns null, while a missing or empty metadata chunk returns an empty
        // FilterData.
        if (md5 == null) {
            return null;
        }
        final FilterData result = new FilterData();
        try {
            // Metadata is read from the type 1 chunk at index 1.
            WfReader.Chunk dataBlock = WfReader.readWfChunk(context, md5, 1, 1);
            if (!(dataBlock == null || dataBlock.data == null)) {
                final FilterBean filterData = new Gson().fromJson(new String(dataBlock.data), FilterBean.class);
                if (!TextUtils.isEmpty(filterData.getLutImage())) {
                    // The lutImage field holds the index of a type 2 chunk; a non-numeric value
                    // throws NumberFormatException, which this method does not catch because only
                    // IOException is caught.
                    WfReader.Chunk lutBlock = WfReader.readWfChunk(context, md5, 2, Integer.valueOf(filterData.getLutImage()));
                    if (lutBlock != null) {
                        final byte[] bytes = lutBlock.data;
                        result.setLutImage(bytes);
                        StringBuilder sb = new StringBuilder();
                        sb.append("onBindViewHolder--LutImage--size:");
                        sb.append(bytes.length);
                    }
                }
                if (!TextUtils.isEmpty(filterData.getBlendImage())) {
                    WfReader.Chunk maskBlock = WfReader.readWfChunk(context, md5, 2, Integer.valueOf(filterData.getBlendImage()));
                    if (maskBlock != null) {
                        final byte[] bytes2 = maskBlock.data;
                        result.setBlendImage(bytes2);
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("onBindViewHolder--BlendImage--size:");
                        sb2.append(bytes2.length);
                    }
                }
                result.setId(filterData.getId());
                result.setName(filterData.getName());
                boolean isFree = true;
                // Free codes 0 and 2 mark a filter as not free, and any other code marks it as
                // free.
                if (filterData.getFree() == 0 || filterData.getFree() == 2) {
                    isFree = false;
                }
                result.setFree(isFree);
                if (!TextUtils.isEmpty(filterData.getBlendIntensity())) {
                    result.setBlendIntensity(Float.valueOf(filterData.getBlendIntensity()));
                }
                if (!TextUtils.isEmpty(filterData.getLutIntensity())) {
                    result.setLutIntensity(Float.valueOf(filterData.getLutIntensity()));
                }
                if (!TextUtils.isEmpty(filterData.getBlendMode())) {
                    result.setBlendMode(filterData.getBlendMode());
                }
                // An index of 0 is not copied, so FilterData keeps its own default.
                if (filterData.getIndex() != 0) {
                    result.setIndex(filterData.getIndex());
                }
            }
        } catch (IOException e) {
            // Any fields set before the read failed stay in the returned result.
            e.printStackTrace();
        }
        return result;
    }
}
