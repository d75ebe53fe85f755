/*
 * Holds a list of tags, each with an id, a display name and a selection flag.
 */
package com.velletra.qbnoveldq.presentation.classifylevel;

import java.util.List;

public class ClassifyCategoryEntity {


    public List<Classify> classify;

    public static class Classify{
        String classifyId;
        String classifyName;
        boolean isSelect;
    }
}
