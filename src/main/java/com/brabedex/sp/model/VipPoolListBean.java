/*
 * Read interface for pool entries, each giving an id, name, value, chain id and type code. Codes
 * 1, 2 and 3 are TYPE_LEVEL, TYPE_STORE and TYPE_PROJECT, defined in Companion and copied as
 * interface constants, so either path gives the same value.
 */
package com.brabedex.sp.model;

public interface VipPoolListBean {

    long getId();

    String getName();

    double getValue();

    int getType();

    long getChain_id();

    final class Companion {
        public static final int TYPE_LEVEL = 1;
        public static final int TYPE_STORE = 2;
        public static final int TYPE_PROJECT = 3;

        /**
         * A single shared instance is exposed as companion, and the private constructor below
         * blocks any other instances.
         */
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }

    public static final Companion companion = Companion.$$INSTANCE;

    int TYPE_LEVEL = Companion.TYPE_LEVEL;
    int TYPE_STORE = Companion.TYPE_STORE;
    int TYPE_PROJECT = Companion.TYPE_PROJECT;
}
