// Stand-in for com.zhihu.matisse (not served by any registry): the choosing is handed to the
// system picker; this gives back the path of the file it chose.
package com.zhihu.matisse;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Matisse {
    /** The paths of the chosen files (file URIs) in the picker's answer. */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
            }
        }
        return paths;
    }
}
