/*
 * getUri keeps one Uri at a fixed index of its list, so repeated calls replace that entry rather
 * than grow the list.
 */
package com.lorrevel.weijiaxing.util;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    List<Uri> uris = new ArrayList<Uri>();
    private Uri uri;
    int position;

    public ListUtils(int position , Uri uri) {
        this.uri = uri;
        this.position = position;
    }

    public List<Uri> getUri() {
        // A position beyond the list size throws IndexOutOfBoundsException.
        uris.add(position, uri);
        if (uris.size() > position + 1) {
            uris.remove( position + 1);
        }
        return uris;
    }
}
