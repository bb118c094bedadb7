/*
 * ORMLite-mapped advert record: the advert list response is parsed into it and stored in its
 * table.
 */
package com.syvezo.advert.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class AdvertInfo {

    /**
     * Must equal the column name of the position field, which ORMLite takes from the field name,
     * or the where clause in queryAdverts will not match.
     */
    public static final String FIELD_POSITION = "position";

    /**
     * Primary key, which createOrUpdate uses to decide between insert and update.
     */
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String name;
    @DatabaseField
    public String position;
    @DatabaseField
    public String type;
    @DatabaseField
    public Integer showType;
    @DatabaseField
    public Integer showTime;
    @DatabaseField
    public String fileId;
    @DatabaseField
    public String fileUrl;
    @DatabaseField
    public String tarUrl;
    @DatabaseField
    public String iosUrl;
    @DatabaseField
    public String androidUrl;
    @DatabaseField
    public String wpUrll;

}
