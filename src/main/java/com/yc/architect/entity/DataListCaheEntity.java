/*
 * Pairs an int index with a DetailsEntity list that starts empty rather than null.
 */
package com.yc.architect.entity;

import java.util.ArrayList;
import java.util.List;

public class DataListCaheEntity {
    public int index;
    public List<DetailsEntity> mData;

    public DataListCaheEntity() {
        mData = new ArrayList<>();
    }
}
