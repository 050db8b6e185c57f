/*
 * Sugar ORM record pairing an open id with a date-time string.
 */
package com.dralador.sharetv.data.model;

import com.orm.SugarRecord;

import java.io.Serializable;

public class AdvUserInfo extends SugarRecord implements Serializable{
    public String openId;
    public String dateTime;
}
