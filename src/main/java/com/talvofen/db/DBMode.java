package com.talvofen.db;

/**
 * Selects the persistence backend; EnableDB.model() defaults to EBEAN.
 */
public enum  DBMode {
    /**
     * 支持Ebean orm数据库.
     */
    EBEAN,
    /**
     * 支持Spring 数据源连接
     */
    SPRING;
}
