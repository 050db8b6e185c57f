/*
 * Response envelope whose data array deserializes into a list of IssueInfo entries.
 */
package com.dralador.sharetv.data.model;

import java.util.List;

public class IssueInfoList {
    /**
     * 	"code": 0,
     *     "msg": "查询成功",
     *     "data": []
     */
    public int code;
    public String msg;
    public List<IssueInfo> data;
}
