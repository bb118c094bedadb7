/*
 * ORMLite-persisted status record for one passenger, keyed by a random UUID and pointing back to
 * its PassengerProfile. Its number fields are boxed, so a column left unset reads back as null
 * instead of 0.
 */
package com.syvezo.taxi.passenger.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

@DatabaseTable
public class PassengerStat implements Serializable {

    @DatabaseField(id = true)
    private String recordId = UUID.randomUUID().toString();

    /**
     * With auto-refresh, reading this record also loads the linked profile, which in turn
     * refreshes its own stat link.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private PassengerProfile profile;

    @DatabaseField
    private Integer status;

    @DatabaseField
    private Integer priority;

    @DatabaseField
    private Integer weight;

    @DatabaseField
    private Date createdAt;

    public PassengerStat() {
    }

    public PassengerStat(PassengerProfile profile, Date createdAt) {
        this.profile = profile;
        this.createdAt = createdAt;
    }

    public PassengerStat(PassengerProfile profile, Integer status,
                         Integer priority, Integer weight, Date createdAt) {
        super();
        this.profile = profile;
        this.status = status;
        this.priority = priority;
        this.weight = weight;
        this.createdAt = createdAt;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public PassengerProfile getProfile() {
        return profile;
    }

    public void setProfile(PassengerProfile profile) {
        this.profile = profile;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

}
