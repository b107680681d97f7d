/*
 * Marks a Spring configuration class to switch on database support. Importing EbeanDB brings in
 * its data-source and Ebean server beans. The mode and annotation attributes only carry values,
 * with EBEAN as the default mode.
 */
package com.talvofen.db;

import com.talvofen.db.ebean.EbeanDB;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import({EbeanDB.class})
public @interface EnableDB {

    /**
     * default : Ebean
     *
     */
    DBMode model() default DBMode.EBEAN;
    /**
     * {@link Annotation} 组件扫描.
     */
    Class<? extends Annotation> annotation() default Annotation.class;

}
