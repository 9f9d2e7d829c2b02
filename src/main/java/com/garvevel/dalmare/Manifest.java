package com.garvevel.dalmare;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Generated from the manifest, so edits here are lost on the next build.
         */
        public static final String C2D_MESSAGE="com.garvevel.dalmare.permission.C2D_MESSAGE";
    }
}
