/*
 * Groups the grant records for one stream into two lists of CloudRecordService, cloud recording
 * and rich media. Its add-style setters append one entry per call, and clear() empties both lists
 * while keeping the stream ID.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActiveGrant implements Serializable
{
    private String stramId;
    /**
     * Both lists start empty and non-null. The getters hand out these same list objects, so
     * changes made by a caller show up here.
     */
    private List<CloudRecordService> cloudRecordServiceList = new ArrayList<CloudRecordService>();
    private List<CloudRecordService> richMediaServiceList = new ArrayList<CloudRecordService>();

    public void clear()
    {
        if(richMediaServiceList != null)
        {
            richMediaServiceList.clear();
        }
        if(cloudRecordServiceList != null)
        {
            cloudRecordServiceList.clear();
        }
    }

    public List<CloudRecordService> getCloudRecordServiceList()
    {
        return cloudRecordServiceList;
    }

    public List<CloudRecordService> getRichMediaServiceList()
    {
        return richMediaServiceList;
    }

    public String getStramId()
    {
        return stramId;
    }

    /**
     * Appends rather than replaces: calling this twice leaves two entries in the list.
     */
    public void setCloudRecordServiceList(CloudRecordService cloudRecordService)
    {
        this.cloudRecordServiceList.add(cloudRecordService);
    }

    public void setRichMediaServiceList(CloudRecordService cloudRecordService)
    {
        this.richMediaServiceList.add(cloudRecordService);
    }
    public void setStramId(String stramId)
    {
        this.stramId = stramId;
    }
}
