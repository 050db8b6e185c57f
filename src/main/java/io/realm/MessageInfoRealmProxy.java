/*
 * Backs the MessageInfo model with a row in the Realm table class_MessageInfo, so each realmGet$
 * or realmSet$ accessor reads or writes one column of the ProxyState's Row. The column indexes
 * come from MessageInfoColumnInfo. validateTable checks an existing file against the 19 expected
 * columns and builds those indexes. realm$injectObjectContext binds a new proxy to the realm, row
 * and column info found in the thread's object context. Static helpers bring data in from a
 * JSONObject, a JsonReader, an unmanaged object copied or updated by its time key, or direct
 * native cell writes in insert and insertOrUpdate; createDetachedCopy copies data back out into a
 * plain MessageInfo.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dralador.sharetv.data.model.MessageInfo;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so that a managed object can be used wherever a MessageInfo is expected.
 * Every accessor in this class reads and writes the bound row rather than inherited fields, so the
 * row holds the state and a proxy without a bound row cannot be read.
 */
public class MessageInfoRealmProxy extends com.dralador.sharetv.data.model.MessageInfo
    implements RealmObjectProxy, MessageInfoRealmProxyInterface {

    /**
     * Maps each of the 19 model fields to its column index in the table. Every accessor and every
     * native write in this file addresses cells through these indexes, so they must match the
     * table the proxy's row belongs to, or values land in the wrong column.
     */
    static final class MessageInfoColumnInfo extends ColumnInfo {
        /**
         * Column indexes are longs because Table, Row and the native setters all address columns
         * by long index; one field exists per model field, in declaration order.
         */
        long descriptionIndex;
        /**
         * Index of the primary-key column; validateTable compares it with table.getPrimaryKey()
         * and fails if they differ.
         */
        long timeIndex;
        long pushIdIndex;
        long pushTypeIndex;
        long pushWayIndex;
        long deviceNameIndex;
        long openIdIndex;
        long vedioTypeIndex;
        long advInfoIndex;
        long vedioIdIndex;
        long vedioNameIndex;
        long advTypeIndex;
        long thirdAdvIndex;
        long relationUrlIndex;
        long relationIndexIndex;
        long controlTypeIndex;
        long offsetIndex;
        long isContainRelationUrlIndex;
        long vedioKeyIndex;

        /**
         * Looks each column up by name in the given table and records the model's expected type
         * alongside it. The realm argument is not read here. The 19 passed to the base class
         * equals the number of addColumnDetails calls, so adding or removing a column means
         * changing both.
         */
        MessageInfoColumnInfo(SharedRealm realm, Table table) {
            super(19);
            // Each assignment keeps the index returned for that name, so the fields follow the
            // table's actual column positions even if the table's column order differs from the
            // order here.
            this.descriptionIndex = addColumnDetails(table, "description", RealmFieldType.STRING);
            this.timeIndex = addColumnDetails(table, "time", RealmFieldType.INTEGER);
            this.pushIdIndex = addColumnDetails(table, "pushId", RealmFieldType.STRING);
            this.pushTypeIndex = addColumnDetails(table, "pushType", RealmFieldType.INTEGER);
            this.pushWayIndex = addColumnDetails(table, "pushWay", RealmFieldType.STRING);
            this.deviceNameIndex = addColumnDetails(table, "deviceName", RealmFieldType.STRING);
            this.openIdIndex = addColumnDetails(table, "openId", RealmFieldType.STRING);
            this.vedioTypeIndex = addColumnDetails(table, "vedioType", RealmFieldType.INTEGER);
            this.advInfoIndex = addColumnDetails(table, "advInfo", RealmFieldType.STRING);
            this.vedioIdIndex = addColumnDetails(table, "vedioId", RealmFieldType.STRING);
            this.vedioNameIndex = addColumnDetails(table, "vedioName", RealmFieldType.STRING);
            this.advTypeIndex = addColumnDetails(table, "advType", RealmFieldType.INTEGER);
            this.thirdAdvIndex = addColumnDetails(table, "thirdAdv", RealmFieldType.STRING);
            this.relationUrlIndex = addColumnDetails(table, "relationUrl", RealmFieldType.STRING);
            this.relationIndexIndex = addColumnDetails(table, "relationIndex", RealmFieldType.INTEGER);
            this.controlTypeIndex = addColumnDetails(table, "controlType", RealmFieldType.STRING);
            this.offsetIndex = addColumnDetails(table, "offset", RealmFieldType.STRING);
            this.isContainRelationUrlIndex = addColumnDetails(table, "isContainRelationUrl", RealmFieldType.BOOLEAN);
            this.vedioKeyIndex = addColumnDetails(table, "vedioKey", RealmFieldType.STRING);
        }

        /**
         * Snapshot constructor: the base class records whether the copy is mutable, and then every
         * index is cloned from src.
         */
        MessageInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this call every index field would keep Java's default of zero, and every
            // accessor on a proxy using this copy would address the same first column.
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a new, separate instance, so later changes to this object's index fields do
            // not reach the copy and the other way round.
            return new MessageInfoColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume MessageInfoColumnInfo; passing column info for another model
            // throws ClassCastException before any field is copied.
            final MessageInfoColumnInfo src = (MessageInfoColumnInfo) rawSrc;
            final MessageInfoColumnInfo dst = (MessageInfoColumnInfo) rawDst;
            // All 19 indexes are copied one by one; a new column needs a line here too, or the
            // destination keeps whatever value it held before for that column.
            dst.descriptionIndex = src.descriptionIndex;
            dst.timeIndex = src.timeIndex;
            dst.pushIdIndex = src.pushIdIndex;
            dst.pushTypeIndex = src.pushTypeIndex;
            dst.pushWayIndex = src.pushWayIndex;
            dst.deviceNameIndex = src.deviceNameIndex;
            dst.openIdIndex = src.openIdIndex;
            dst.vedioTypeIndex = src.vedioTypeIndex;
            dst.advInfoIndex = src.advInfoIndex;
            dst.vedioIdIndex = src.vedioIdIndex;
            dst.vedioNameIndex = src.vedioNameIndex;
            dst.advTypeIndex = src.advTypeIndex;
            dst.thirdAdvIndex = src.thirdAdvIndex;
            dst.relationUrlIndex = src.relationUrlIndex;
            dst.relationIndexIndex = src.relationIndexIndex;
            dst.controlTypeIndex = src.controlTypeIndex;
            dst.offsetIndex = src.offsetIndex;
            dst.isContainRelationUrlIndex = src.isContainRelationUrlIndex;
            dst.vedioKeyIndex = src.vedioKeyIndex;
        }
    }

    /**
     * Built once when the class loads and shared by all callers of getExpectedObjectSchemaInfo. It
     * is initialised before FIELD_NAMES, and createExpectedObjectSchemaInfo does not read that
     * list, so the order of the two static initialisers does not matter.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column indexes for this proxy's table; assigned in realm$injectObjectContext and read by
     * every accessor.
     */
    private MessageInfoColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the default-value flag and the excluded fields. It stays null
     * until realm$injectObjectContext runs, and accessors dereference it without a null check, so
     * a proxy used before that call throws NullPointerException.
     */
    private ProxyState<com.dralador.sharetv.data.model.MessageInfo> proxyState;
    /**
     * Model field names in the same order as the columns in MessageInfoColumnInfo and
     * createExpectedObjectSchemaInfo; getFieldNames hands it out.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Filled in a plain list first and frozen at the end of the static block, so the final
        // field is never seen half-filled.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("description");
        fieldNames.add("time");
        fieldNames.add("pushId");
        fieldNames.add("pushType");
        fieldNames.add("pushWay");
        fieldNames.add("deviceName");
        fieldNames.add("openId");
        fieldNames.add("vedioType");
        fieldNames.add("advInfo");
        fieldNames.add("vedioId");
        fieldNames.add("vedioName");
        fieldNames.add("advType");
        fieldNames.add("thirdAdv");
        fieldNames.add("relationUrl");
        fieldNames.add("relationIndex");
        fieldNames.add("controlType");
        fieldNames.add("offset");
        fieldNames.add("isContainRelationUrl");
        fieldNames.add("vedioKey");
        // Wrapping as unmodifiable makes any add or remove by a caller of getFieldNames throw
        // UnsupportedOperationException instead of changing the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private, so only code in io.realm constructs proxies. The body needs proxyState to
     * be non-null already, or it throws NullPointerException. The shown callers fill
     * BaseRealm.objectContext with realm, row and column info immediately before each new
     * MessageInfoRealmProxy(), so that realm$injectObjectContext can take them from there.
     */
    MessageInfoRealmProxy() {
        // Ends the construction phase; from here on, setters skip the default-value branch and
        // write through the Row after a validity check.
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row and column info that the caller stored in the per-thread
     * context.
     */
    @Override
    public void realm$injectObjectContext() {
        // Returns early once bound, so a second call cannot replace the row binding or reset the
        // default-value flag.
        if (this.proxyState != null) {
            return;
        }

        // The context is a per-thread slot. Callers set it just before constructing a proxy and
        // clear it in a finally block. Its values are copied into fields here, so clearing the
        // slot later does not unbind this proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // Casts to this class's column info; if the context held another model's column info, this
        // throws ClassCastException and leaves proxyState null.
        this.columnInfo = (MessageInfoColumnInfo) context.getColumnInfo();
        // proxyState is created before its setters are called so that it is non-null by the time
        // the constructor body reaches setConstructionFinished.
        this.proxyState = new ProxyState<com.dralador.sharetv.data.model.MessageInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag drives the isUnderConstruction branch of every setter: false makes
        // construction-time writes no-ops, true lets them reach the table.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid makes a read on a closed realm, or one from the wrong thread, fail before the
     * row is touched. The string returned may be null because description is a nullable column.
     */
    @SuppressWarnings("cast")
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionIndex);
    }

    /**
     * Works in two phases. While the proxy is under construction, the value is dropped unless
     * default values are accepted, and otherwise written through the Table with a trailing true.
     * After construction, the realm is checked for validity and the value goes through the Row. In
     * both phases, null becomes setNull, which validateTable permits because description must be
     * nullable.
     */
    public void realmSet$description(String value) {
        if (proxyState.isUnderConstruction()) {
            // Returning here leaves the row's current cell untouched, so a construction-time call
            // cannot overwrite data when the caller asked for defaults to be ignored.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Row is fetched only in the accepted branch because only this branch writes through
            // the table by row index.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Null is routed to setNull instead of setString, since the string setter takes an
                // actual value and the column is nullable.
                row.getTable().setNull(columnInfo.descriptionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.descriptionIndex, row.getIndex(), value, true);
            return;
        }
        // No validity check happens during construction; it is needed only for writes after the
        // proxy is in use.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descriptionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.descriptionIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timeIndex);
    }

    /**
     * Under construction, the call returns without writing, because the key was already fixed when
     * the row was made by createObjectInternal or createRowWithPrimaryKey. After construction,
     * every call throws, even one that passes the current value, so copy and update never call it
     * on a managed object.
     */
    public void realmSet$time(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        proxyState.getRealm$realm().checkIfValid();
        // The validity check comes first, so on a closed realm the caller sees that error rather
        // than the primary-key message.
        throw new RealmException("Primary key field 'time' cannot be changed after object was created.");
    }

    /**
     * Returns the stored pushId or null; pushId is nullable and not a key, so any number of rows
     * may share a value.
     */
    @SuppressWarnings("cast")
    public String realmGet$pushId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pushIdIndex);
    }

    /**
     * Same two-phase write as description: ignored during construction unless defaults are
     * accepted, validated and written through the Row afterwards, and null stored as a null cell.
     */
    public void realmSet$pushId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pushIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.pushIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pushIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.pushIdIndex, value);
    }

    /**
     * The column stores a long and the cast keeps only its low 32 bits, so a stored 4294967297
     * comes back as 1. Values written through realmSet$pushType are ints and so always read back
     * unchanged.
     */
    @SuppressWarnings("cast")
    public int realmGet$pushType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.pushTypeIndex);
    }

    /**
     * Has no null branch because the parameter is a primitive int. It is widened to long for
     * setLong, and validateTable rejects a nullable column for pushType.
     */
    public void realmSet$pushType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // During accepted construction the int goes straight to the table cell; 7 is stored as
            // the long 7.
            row.getTable().setLong(columnInfo.pushTypeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.pushTypeIndex, value);
    }

    /**
     * Nullable string read; a null cell comes back as null, and toString prints it as the text
     * "null".
     */
    @SuppressWarnings("cast")
    public String realmGet$pushWay() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pushWayIndex);
    }

    /**
     * Writes pushWay with the same construction and null handling as the other string setters; the
     * under-construction write addresses the cell by row index through the Table.
     */
    public void realmSet$pushWay(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pushWayIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.pushWayIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pushWayIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.pushWayIndex, value);
    }

    /**
     * Reads deviceName after the validity check; null is a valid result because the column is
     * nullable.
     */
    @SuppressWarnings("cast")
    public String realmGet$deviceName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deviceNameIndex);
    }

    /**
     * Null clears the deviceName cell and any other value replaces it. Nothing checks length or
     * content, so an empty string is stored as is.
     */
    public void realmSet$deviceName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deviceNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.deviceNameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deviceNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.deviceNameIndex, value);
    }

    /**
     * Reads openId; the cast to String only restates the declared type and cannot fail.
     */
    @SuppressWarnings("cast")
    public String realmGet$openId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.openIdIndex);
    }

    /**
     * openId is written like the other strings: a no-op during construction when defaults are not
     * accepted, a Table write when they are, and a validated Row write after construction.
     */
    public void realmSet$openId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.openIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.openIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.openIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.openIdIndex, value);
    }

    /**
     * Narrows the stored long to int, as realmGet$pushType does; values written through the int
     * setter round-trip exactly.
     */
    @SuppressWarnings("cast")
    public int realmGet$vedioType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.vedioTypeIndex);
    }

    /**
     * Primitive int write with no null path; setting 0 stores 0 rather than clearing the cell,
     * since the column cannot hold null.
     */
    public void realmSet$vedioType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.vedioTypeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.vedioTypeIndex, value);
    }

    /**
     * Returns advInfo or null from its nullable string column.
     */
    @SuppressWarnings("cast")
    public String realmGet$advInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.advInfoIndex);
    }

    /**
     * Same pattern as the other string setters; after construction, each call first checks the
     * realm is valid, so a write on a closed realm fails before the row is touched.
     */
    public void realmSet$advInfo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.advInfoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.advInfoIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.advInfoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.advInfoIndex, value);
    }

    /**
     * Reads vedioId; unlike time, this column is neither indexed nor a primary key, so several
     * rows may share a value.
     */
    @SuppressWarnings("cast")
    public String realmGet$vedioId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.vedioIdIndex);
    }

    /**
     * Writes vedioId with the shared two-phase rule; null becomes a null cell through setNull in
     * both phases.
     */
    public void realmSet$vedioId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vedioIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.vedioIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vedioIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.vedioIdIndex, value);
    }

    /**
     * Returns vedioName or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$vedioName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.vedioNameIndex);
    }

    /**
     * Sets vedioName, either as a construction-time table write when defaults are accepted or as a
     * validated row write afterwards.
     */
    public void realmSet$vedioName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vedioNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.vedioNameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vedioNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.vedioNameIndex, value);
    }

    /**
     * Cast to int from the stored long, like the other int fields; a stored -1 returns -1 because
     * narrowing keeps the sign for values that fit in 32 bits.
     */
    @SuppressWarnings("cast")
    public int realmGet$advType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.advTypeIndex);
    }

    /**
     * Int setter with no null branch; validateTable ensures the advType column is not nullable, so
     * every row holds a number.
     */
    public void realmSet$advType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.advTypeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.advTypeIndex, value);
    }

    /**
     * Reads thirdAdv from its nullable string column.
     */
    @SuppressWarnings("cast")
    public String realmGet$thirdAdv() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.thirdAdvIndex);
    }

    /**
     * thirdAdv follows the same null and construction handling as description.
     */
    public void realmSet$thirdAdv(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.thirdAdvIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.thirdAdvIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.thirdAdvIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.thirdAdvIndex, value);
    }

    /**
     * Returns the stored relationUrl; it is read independently of isContainRelationUrl, and no
     * code here keeps the two consistent.
     */
    @SuppressWarnings("cast")
    public String realmGet$relationUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.relationUrlIndex);
    }

    /**
     * Writes relationUrl; setting null does not change isContainRelationUrl, because each setter
     * touches only its own column.
     */
    public void realmSet$relationUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.relationUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.relationUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.relationUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.relationUrlIndex, value);
    }

    /**
     * Narrowed like the other int getters; the name ends in Index but it is an ordinary int
     * column, not a column or row index.
     */
    @SuppressWarnings("cast")
    public int realmGet$relationIndex() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.relationIndexIndex);
    }

    /**
     * Stores relationIndex as a long through setLong; there is no null path because the field is a
     * primitive.
     */
    public void realmSet$relationIndex(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.relationIndexIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.relationIndexIndex, value);
    }

    /**
     * Returns controlType or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$controlType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.controlTypeIndex);
    }

    /**
     * Sets controlType with the shared string rules; during construction with defaults refused,
     * the call is silently ignored.
     */
    public void realmSet$controlType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.controlTypeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.controlTypeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.controlTypeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.controlTypeIndex, value);
    }

    /**
     * Reads offset, which is stored as a string and not as a number, so no numeric conversion
     * happens here.
     */
    @SuppressWarnings("cast")
    public String realmGet$offset() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.offsetIndex);
    }

    /**
     * Writes offset as text; null clears it, and any string, numeric or not, is stored as given.
     */
    public void realmSet$offset(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.offsetIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.offsetIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.offsetIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.offsetIndex, value);
    }

    /**
     * Boolean column read; the primitive cast cannot fail because validateTable requires the
     * column to be non-nullable.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isContainRelationUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isContainRelationUrlIndex);
    }

    /**
     * Boolean counterpart of the int setters: setBoolean on the table during accepted
     * construction, and on the row after a validity check once construction is over.
     */
    public void realmSet$isContainRelationUrl(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isContainRelationUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isContainRelationUrlIndex, value);
    }

    /**
     * Returns vedioKey or null; it is not the primary key, which is time.
     */
    @SuppressWarnings("cast")
    public String realmGet$vedioKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.vedioKeyIndex);
    }

    /**
     * Last of the string setters, with the same phases: ignored, a Table write, or a validated Row
     * write, and null always goes to setNull.
     */
    public void realmSet$vedioKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vedioKeyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.vedioKeyIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vedioKeyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.vedioKeyIndex, value);
    }

    /**
     * Describes the table the model expects, with properties in the same order as FIELD_NAMES. The
     * three flags after each type are primary key, indexed and required. time sets all three, the
     * int and boolean columns set only required, and the string columns set none, which matches
     * the nullability and index checks in validateTable.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder takes the class name without the class_ prefix that sharedRealm.hasTable and
        // getTable use.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("MessageInfo");
        builder.addProperty("description", RealmFieldType.STRING, false, false, false);
        // The only property marked as primary key and indexed; validateTable fails if the file
        // lacks either.
        builder.addProperty("time", RealmFieldType.INTEGER, true, true, true);
        builder.addProperty("pushId", RealmFieldType.STRING, false, false, false);
        // Required but not indexed: a primitive int can never be null, so the column must reject
        // null too.
        builder.addProperty("pushType", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("pushWay", RealmFieldType.STRING, false, false, false);
        builder.addProperty("deviceName", RealmFieldType.STRING, false, false, false);
        builder.addProperty("openId", RealmFieldType.STRING, false, false, false);
        builder.addProperty("vedioType", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("advInfo", RealmFieldType.STRING, false, false, false);
        builder.addProperty("vedioId", RealmFieldType.STRING, false, false, false);
        builder.addProperty("vedioName", RealmFieldType.STRING, false, false, false);
        builder.addProperty("advType", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("thirdAdv", RealmFieldType.STRING, false, false, false);
        builder.addProperty("relationUrl", RealmFieldType.STRING, false, false, false);
        builder.addProperty("relationIndex", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("controlType", RealmFieldType.STRING, false, false, false);
        builder.addProperty("offset", RealmFieldType.STRING, false, false, false);
        builder.addProperty("isContainRelationUrl", RealmFieldType.BOOLEAN, false, false, true);
        builder.addProperty("vedioKey", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the single instance built at class load instead of building a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Checks an existing file's class_MessageInfo table against the model and returns the column
     * indexes on success. Any mismatch throws RealmMigrationNeededException carrying the file
     * path, and the checks run in a fixed order: table presence, column count, primary key, then
     * for each field its presence, its type and its nullability. The first failure ends the check.
     */
    public static MessageInfoColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // A file that has never stored this model lacks the table, and no further checks are made.
        if (!sharedRealm.hasTable("class_MessageInfo")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'MessageInfo' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_MessageInfo");
        final long columnCount = table.getColumnCount();
        // Exactly 19 columns passes straight on. With 18, the method throws whatever
        // allowExtraColumns says. With 20, it only logs at debug level when allowExtraColumns is
        // true and throws when it is false.
        if (columnCount != 19) {
            if (columnCount < 19) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 19 but was " + columnCount);
            }
            if (allowExtraColumns) {
                // %1$d is filled from columnCount by the logger; the extra columns stay in the
                // file, and later checks look up only the expected names.
                RealmLog.debug("Field count is more than expected - expected 19 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 19 but was " + columnCount);
            }
        }
        // Maps every column name to its type, extra columns included, so each expected field can
        // be checked by name no matter where it sits in the table.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks because the nullability checks need column indexes; this
        // is the object returned when every check passes.
        final MessageInfoColumnInfo columnInfo = new MessageInfoColumnInfo(sharedRealm, table);

        // check primary key
        if (!table.hasPrimaryKey()) {
            // A table with no primary key fails here, and so does one whose key is on another
            // column; in that case the message names the current key column as well as time.
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'time' in existing Realm file. @PrimaryKey was added.");
        } else if (table.getPrimaryKey() != columnInfo.timeIndex) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field time");
        }

        // For each field, the check order is presence, then type, then nullability; a missing
        // description stops the check before its type is read from the map.
        if (!columnTypes.containsKey("description")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Compares by identity against the enum constant; columnTypes.get returns null only for a
        // missing name, which the check above has already excluded.
        if (columnTypes.get("description") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'description' in existing Realm file.");
        }
        // String fields must be nullable; a file where description was created as required fails
        // here, even though its type matches.
        if (!table.isColumnNullable(columnInfo.descriptionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'description' is required. Either set @Required to field 'description' or migrate using RealmObjectSchema.setNullable().");
        }
        // The key column has to exist, be an integer, reject null and carry a search index; each
        // condition has its own failure message.
        if (!columnTypes.containsKey("time")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("time") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'time' in existing Realm file.");
        }
        // Reversed test compared with the string fields: a nullable time column fails, because the
        // model's key is a primitive long.
        if (table.isColumnNullable(columnInfo.timeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'time' does support null values in the existing Realm file. Use corresponding boxed type for field 'time' or migrate using RealmObjectSchema.setNullable().");
        }
        // Looks the index up by name instead of using columnInfo.timeIndex; both resolve the
        // column called time.
        if (!table.hasSearchIndex(table.getColumnIndex("time"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'time' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // pushId has the same rules as description: present, STRING and nullable.
        if (!columnTypes.containsKey("pushId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pushId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pushId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'pushId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.pushIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'pushId' is required. Either set @Required to field 'pushId' or migrate using RealmObjectSchema.setNullable().");
        }
        // Integer fields such as pushType must be INTEGER and not nullable; a nullable integer
        // column fails with the message that points to the boxed type.
        if (!columnTypes.containsKey("pushType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pushType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pushType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'pushType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.pushTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'pushType' does support null values in the existing Realm file. Use corresponding boxed type for field 'pushType' or migrate using RealmObjectSchema.setNullable().");
        }
        // pushWay: present, STRING, nullable.
        if (!columnTypes.containsKey("pushWay")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pushWay' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pushWay") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'pushWay' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.pushWayIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'pushWay' is required. Either set @Required to field 'pushWay' or migrate using RealmObjectSchema.setNullable().");
        }
        // deviceName: present, STRING, nullable.
        if (!columnTypes.containsKey("deviceName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'deviceName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("deviceName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'deviceName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.deviceNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'deviceName' is required. Either set @Required to field 'deviceName' or migrate using RealmObjectSchema.setNullable().");
        }
        // openId: present, STRING, nullable.
        if (!columnTypes.containsKey("openId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'openId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("openId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'openId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.openIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'openId' is required. Either set @Required to field 'openId' or migrate using RealmObjectSchema.setNullable().");
        }
        // vedioType: present, INTEGER, not nullable, matching the primitive int accessors.
        if (!columnTypes.containsKey("vedioType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'vedioType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vedioType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'vedioType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.vedioTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'vedioType' does support null values in the existing Realm file. Use corresponding boxed type for field 'vedioType' or migrate using RealmObjectSchema.setNullable().");
        }
        // advInfo: present, STRING, nullable.
        if (!columnTypes.containsKey("advInfo")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'advInfo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("advInfo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'advInfo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.advInfoIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'advInfo' is required. Either set @Required to field 'advInfo' or migrate using RealmObjectSchema.setNullable().");
        }
        // vedioId: present, STRING, nullable.
        if (!columnTypes.containsKey("vedioId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'vedioId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vedioId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'vedioId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vedioIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'vedioId' is required. Either set @Required to field 'vedioId' or migrate using RealmObjectSchema.setNullable().");
        }
        // vedioName: present, STRING, nullable.
        if (!columnTypes.containsKey("vedioName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'vedioName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vedioName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'vedioName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vedioNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'vedioName' is required. Either set @Required to field 'vedioName' or migrate using RealmObjectSchema.setNullable().");
        }
        // advType: present, INTEGER, not nullable.
        if (!columnTypes.containsKey("advType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'advType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("advType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'advType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.advTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'advType' does support null values in the existing Realm file. Use corresponding boxed type for field 'advType' or migrate using RealmObjectSchema.setNullable().");
        }
        // thirdAdv: present, STRING, nullable.
        if (!columnTypes.containsKey("thirdAdv")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'thirdAdv' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("thirdAdv") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'thirdAdv' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.thirdAdvIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'thirdAdv' is required. Either set @Required to field 'thirdAdv' or migrate using RealmObjectSchema.setNullable().");
        }
        // relationUrl: present, STRING, nullable.
        if (!columnTypes.containsKey("relationUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'relationUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("relationUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'relationUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.relationUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'relationUrl' is required. Either set @Required to field 'relationUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        // relationIndex: present, INTEGER, not nullable.
        if (!columnTypes.containsKey("relationIndex")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'relationIndex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("relationIndex") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'relationIndex' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.relationIndexIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'relationIndex' does support null values in the existing Realm file. Use corresponding boxed type for field 'relationIndex' or migrate using RealmObjectSchema.setNullable().");
        }
        // controlType: present, STRING, nullable.
        if (!columnTypes.containsKey("controlType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'controlType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("controlType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'controlType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.controlTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'controlType' is required. Either set @Required to field 'controlType' or migrate using RealmObjectSchema.setNullable().");
        }
        // offset: present and STRING, so a file that stored it as a number fails on the type
        // check, and it must also be nullable.
        if (!columnTypes.containsKey("offset")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'offset' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("offset") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'offset' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.offsetIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'offset' is required. Either set @Required to field 'offset' or migrate using RealmObjectSchema.setNullable().");
        }
        // The only boolean field: it must be BOOLEAN and not nullable, matching the primitive
        // boolean accessors.
        if (!columnTypes.containsKey("isContainRelationUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isContainRelationUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isContainRelationUrl") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isContainRelationUrl' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isContainRelationUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isContainRelationUrl' does support null values in the existing Realm file. Use corresponding boxed type for field 'isContainRelationUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        // vedioKey is the last field checked; the same three string rules apply.
        if (!columnTypes.containsKey("vedioKey")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'vedioKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vedioKey") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'vedioKey' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vedioKeyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'vedioKey' is required. Either set @Required to field 'vedioKey' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every check has passed; the caller receives indexes resolved against
        // this exact table.
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list, not a copy, so every caller sees the same instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed MessageInfo from a JSONObject, or with update reuses the row whose time
     * matches. The key decides the row; each other field is then written only if the JSON has that
     * name. A JSON null clears a string field and throws for an int or boolean field. The time key
     * is never written through a setter, since it is fixed when the row is found or created.
     */
    @SuppressWarnings("cast")
    public static com.dralador.sharetv.data.model.MessageInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclusion list is passed to createObjectInternal, so no field is left out when
        // the new object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        com.dralador.sharetv.data.model.MessageInfo obj = null;
        // Without update, the lookup is skipped entirely and a new object is always created from
        // the key.
        if (update) {
            Table table = realm.getTable(com.dralador.sharetv.data.model.MessageInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true for both an absent key and an explicit null. Either way
            // the lookup is skipped and rowIndex stays NO_MATCH, so the creation branch below is
            // taken.
            if (!json.isNull("time")) {
                // Searches the primary-key column for the JSON value; getLong also accepts a
                // numeric string, so "42" finds the row whose time is 42.
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("time"));
            }
            // A match binds a new proxy to that row instead of creating one, so the fields below
            // update the existing data.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false refuses default values, so construction-time setters leave the
                    // matched row's cells as they are until the JSON values below are applied.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(com.dralador.sharetv.data.model.MessageInfo.class), false, Collections.<String> emptyList());
                    obj = new io.realm.MessageInfoRealmProxy();
                } finally {
                    // Clearing in finally empties the per-thread slot even if construction throws,
                    // so a later proxy cannot pick up this row by mistake.
                    objectContext.clear();
                }
            }
        }
        // obj is still null when update is off or no row matched, and the JSON must then supply
        // the key.
        if (obj == null) {
            if (json.has("time")) {
                if (json.isNull("time")) {
                    // A present but null time is passed on as a null key; createObjectInternal
                    // receives null rather than a number.
                    obj = (io.realm.MessageInfoRealmProxy) realm.createObjectInternal(com.dralador.sharetv.data.model.MessageInfo.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.MessageInfoRealmProxy) realm.createObjectInternal(com.dralador.sharetv.data.model.MessageInfo.class, json.getLong("time"), true, excludeFields);
                }
            } else {
                // An absent key throws before any field is written, so this path leaves no
                // half-filled object.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'time'.");
            }
        }
        // Only names present in the JSON are written. An absent description leaves the column as
        // it is, which on update keeps the old value, while a JSON null clears it.
        if (json.has("description")) {
            if (json.isNull("description")) {
                ((MessageInfoRealmProxyInterface) obj).realmSet$description(null);
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$description((String) json.getString("description"));
            }
        }
        // pushId follows the description rule: an absent key is left alone, null clears it, and
        // getString turns a number such as 5 into the text "5".
        if (json.has("pushId")) {
            if (json.isNull("pushId")) {
                ((MessageInfoRealmProxyInterface) obj).realmSet$pushId(null);
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$pushId((String) json.getString("pushId"));
            }
        }
        // A null for the non-nullable int pushType throws IllegalArgumentException. Any fields
        // handled earlier in this method, such as description and pushId, have already been
        // written by then.
        if (json.has("pushType")) {
            if (json.isNull("pushType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pushType' to null.");
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$pushType((int) json.getInt("pushType"));
            }
        }
        // pushWay: absent is left alone, null clears, and any other value is written as a string.
        if (json.has("pushWay")) {
            if (json.isNull("pushWay")) {
                ((MessageInfoRealmProxyInterface) obj).realmSet$pushWay(null);
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$pushWay((String) json.getString("pushWay"));
            }
        }
        // deviceName: absent is left alone, null clears, and any other value is written as a
        // string.
        if (json.has("deviceName")) {
            if (json.isNull("deviceName")) {
                ((MessageInfoRealmProxyInterface) obj).realmSet$deviceName(null);
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$deviceName((String) json.getString("deviceName"));
            }
        }
        // openId: absent is left alone, null clears, and any other value is written as a string.
        if (json.has("openId")) {
            if (json.isNull("openId")) {
                ((MessageInfoRealmProxyInterface) obj).realmSet$openId(null);
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$openId((String) json.getString("openId"));
            }
        }
        // vedioType rejects null like pushType; getInt truncates a double, so 3.9 is stored as 3.
        if (json.has("vedioType")) {
            if (json.isNull("vedioType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'vedioType' to null.");
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$vedioType((int) json.getInt("vedioType"));
            }
        }
        // advInfo: absent is left alone, null clears, and any other value is written as a string.
        if (json.has("advInfo")) {
            if (json.isNull("advInfo")) {
                ((MessageInfoRealmProxyInterface) obj).realmSet$advInfo(null);
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$advInfo((String) json.getString("advInfo"));
            }
        }
        // vedioId: absent is left alone, null clears, and any other value is written as a string.
        if (json.has("vedioId")) {
            if (json.isNull("vedioId")) {
                ((MessageInfoRealmProxyInterface) obj).realmSet$vedioId(null);
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$vedioId((String) json.getString("vedioId"));
            }
        }
        // vedioName: absent is left alone, null clears, and any other value is written as a
        // string.
        if (json.has("vedioName")) {
            if (json.isNull("vedioName")) {
                ((MessageInfoRealmProxyInterface) obj).realmSet$vedioName(null);
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$vedioName((String) json.getString("vedioName"));
            }
        }
        // advType rejects null; any other value goes through getInt, which throws JSONException
        // when the value cannot be read as a number.
        if (json.has("advType")) {
            if (json.isNull("advType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'advType' to null.");
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$advType((int) json.getInt("advType"));
            }
        }
        // thirdAdv: absent is left alone, null clears, and any other value is written as a string.
        if (json.has("thirdAdv")) {
            if (json.isNull("thirdAdv")) {
                ((MessageInfoRealmProxyInterface) obj).realmSet$thirdAdv(null);
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$thirdAdv((String) json.getString("thirdAdv"));
            }
        }
        // relationUrl is written independently of isContainRelationUrl; the JSON may set either
        // one without the other.
        if (json.has("relationUrl")) {
            if (json.isNull("relationUrl")) {
                ((MessageInfoRealmProxyInterface) obj).realmSet$relationUrl(null);
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$relationUrl((String) json.getString("relationUrl"));
            }
        }
        // relationIndex rejects null and is otherwise read with getInt.
        if (json.has("relationIndex")) {
            if (json.isNull("relationIndex")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'relationIndex' to null.");
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$relationIndex((int) json.getInt("relationIndex"));
            }
        }
        // controlType: absent is left alone, null clears, and any other value is written as a
        // string.
        if (json.has("controlType")) {
            if (json.isNull("controlType")) {
                ((MessageInfoRealmProxyInterface) obj).realmSet$controlType(null);
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$controlType((String) json.getString("controlType"));
            }
        }
        // offset is a string column, so a JSON number such as 10 is stored as the text "10".
        if (json.has("offset")) {
            if (json.isNull("offset")) {
                ((MessageInfoRealmProxyInterface) obj).realmSet$offset(null);
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$offset((String) json.getString("offset"));
            }
        }
        // The boolean rejects null. getBoolean also accepts the strings "true" and "false" without
        // regard to case, and throws JSONException for any other value.
        if (json.has("isContainRelationUrl")) {
            if (json.isNull("isContainRelationUrl")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isContainRelationUrl' to null.");
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$isContainRelationUrl((boolean) json.getBoolean("isContainRelationUrl"));
            }
        }
        // vedioKey: absent is left alone, null clears, and any other value is written as a string.
        if (json.has("vedioKey")) {
            if (json.isNull("vedioKey")) {
                ((MessageInfoRealmProxyInterface) obj).realmSet$vedioKey(null);
            } else {
                ((MessageInfoRealmProxyInterface) obj).realmSet$vedioKey((String) json.getString("vedioKey"));
            }
        }
        // The result is always managed: either the proxy bound to the matched row or the object
        // that createObjectInternal returned.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged MessageInfo and then copies it with
     * realm.copyToRealm. Unlike the JSONObject path, it has no update mode, and names it does not
     * recognise are skipped together with their values.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static com.dralador.sharetv.data.model.MessageInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Records whether a non-null time was read; it is checked only after the whole object has
        // been consumed.
        boolean jsonHasPrimaryKey = false;
        // A plain model instance, not a proxy; values are collected on it before anything reaches
        // the realm.
        final com.dralador.sharetv.data.model.MessageInfo obj = new com.dralador.sharetv.data.model.MessageInfo();
        // Fails if the next token is not the start of an object, before any field is read.
        reader.beginObject();
        // Loops until the closing brace; names are matched exactly and are case-sensitive, so
        // "Description" falls through to skipValue.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("description")) {
                // peek lets a JSON null be consumed with skipValue before the field is cleared;
                // reading it with nextString instead would fail on a null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageInfoRealmProxyInterface) obj).realmSet$description(null);
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$description((String) reader.nextString());
                }
            } else if (name.equals("time")) {
                // A null time is consumed and then rejected; the object has no usable key, so
                // reading stops with an exception.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$time((long) reader.nextLong());
                }
                // Set only after nextLong succeeds, because a null key has already thrown above.
                jsonHasPrimaryKey = true;
            } else if (name.equals("pushId")) {
                // pushId: a null is skipped and then clears the field; any other value is read
                // with nextString.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageInfoRealmProxyInterface) obj).realmSet$pushId(null);
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$pushId((String) reader.nextString());
                }
            } else if (name.equals("pushType")) {
                // nextInt throws NumberFormatException when the value is not exactly an int, for
                // example 2.5 or 3000000000, and a null throws IllegalArgumentException after
                // being skipped.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pushType' to null.");
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$pushType((int) reader.nextInt());
                }
            } else if (name.equals("pushWay")) {
                // pushWay: a null is skipped and then clears the field; any other value is read as
                // a string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageInfoRealmProxyInterface) obj).realmSet$pushWay(null);
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$pushWay((String) reader.nextString());
                }
            } else if (name.equals("deviceName")) {
                // deviceName: a null is skipped and then clears the field; any other value is read
                // as a string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageInfoRealmProxyInterface) obj).realmSet$deviceName(null);
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$deviceName((String) reader.nextString());
                }
            } else if (name.equals("openId")) {
                // openId: a null is skipped and then clears the field; any other value is read as
                // a string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageInfoRealmProxyInterface) obj).realmSet$openId(null);
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$openId((String) reader.nextString());
                }
            } else if (name.equals("vedioType")) {
                // vedioType: null is rejected after the skip, and a non-integer number fails in
                // nextInt.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'vedioType' to null.");
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$vedioType((int) reader.nextInt());
                }
            } else if (name.equals("advInfo")) {
                // advInfo: a null is skipped and then clears the field; any other value is read as
                // a string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageInfoRealmProxyInterface) obj).realmSet$advInfo(null);
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$advInfo((String) reader.nextString());
                }
            } else if (name.equals("vedioId")) {
                // vedioId: a null is skipped and then clears the field; any other value is read as
                // a string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageInfoRealmProxyInterface) obj).realmSet$vedioId(null);
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$vedioId((String) reader.nextString());
                }
            } else if (name.equals("vedioName")) {
                // vedioName: a null is skipped and then clears the field; any other value is read
                // as a string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageInfoRealmProxyInterface) obj).realmSet$vedioName(null);
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$vedioName((String) reader.nextString());
                }
            } else if (name.equals("advType")) {
                // advType: null is rejected after the skip, and a non-integer number fails in
                // nextInt.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'advType' to null.");
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$advType((int) reader.nextInt());
                }
            } else if (name.equals("thirdAdv")) {
                // thirdAdv: a null is skipped and then clears the field; any other value is read
                // as a string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageInfoRealmProxyInterface) obj).realmSet$thirdAdv(null);
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$thirdAdv((String) reader.nextString());
                }
            } else if (name.equals("relationUrl")) {
                // relationUrl: a null is skipped and then clears the field; any other value is
                // read as a string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageInfoRealmProxyInterface) obj).realmSet$relationUrl(null);
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$relationUrl((String) reader.nextString());
                }
            } else if (name.equals("relationIndex")) {
                // relationIndex: null is rejected after the skip, and a non-integer number fails
                // in nextInt.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'relationIndex' to null.");
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$relationIndex((int) reader.nextInt());
                }
            } else if (name.equals("controlType")) {
                // controlType: a null is skipped and then clears the field; any other value is
                // read as a string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageInfoRealmProxyInterface) obj).realmSet$controlType(null);
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$controlType((String) reader.nextString());
                }
            } else if (name.equals("offset")) {
                // offset is read with nextString, which also accepts a JSON number and returns its
                // text.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageInfoRealmProxyInterface) obj).realmSet$offset(null);
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$offset((String) reader.nextString());
                }
            } else if (name.equals("isContainRelationUrl")) {
                // The boolean accepts only true or false tokens; a null is skipped and then
                // rejected.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isContainRelationUrl' to null.");
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$isContainRelationUrl((boolean) reader.nextBoolean());
                }
            } else if (name.equals("vedioKey")) {
                // vedioKey: a null is skipped and then clears the field; any other value is read
                // as a string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageInfoRealmProxyInterface) obj).realmSet$vedioKey(null);
                } else {
                    ((MessageInfoRealmProxyInterface) obj).realmSet$vedioKey((String) reader.nextString());
                }
            } else {
                // skipValue consumes the whole value, nested objects and arrays included, so the
                // loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the reader is positioned after this object, for example at
        // the next element of an enclosing array.
        reader.endObject();
        // The missing-key error is raised only after the full object has been read, so the stream
        // is already past it when the exception surfaces.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'time'.");
        }
        // Presence of time is the only key check made here; the insert itself, and any clash with
        // an existing row, is left to copyToRealm.
        return realm.copyToRealm(obj);
    }

    /**
     * Makes object managed in realm. A proxy that already belongs to the same file on the same
     * thread is returned as it is. Otherwise, with update, the row whose time matches is reused
     * and overwritten by update; with no match or no update, a new row is made by copy. cache maps
     * source objects to their managed results within one operation, so a source met twice yields
     * the same managed object.
     */
    public static com.dralador.sharetv.data.model.MessageInfo copyOrUpdate(Realm realm, com.dralador.sharetv.data.model.MessageInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Only proxies with a realm are checked here; unmanaged objects, and proxies without a
        // realm, go straight to the copy and update logic.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                // Realm instances are bound to their thread, so a managed object from another
                // thread is refused rather than read.
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same thread and same file means the object is already managed here; a different file
            // on the same thread falls through and is copied as new data.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        // Fetched up front because only the update branch sets and clears it around proxy
        // construction.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already handled in this operation returns its earlier managed result, so no
        // second row is created.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.dralador.sharetv.data.model.MessageInfo) cachedRealmObject;
        }

        com.dralador.sharetv.data.model.MessageInfo realmObject = null;
        // Starts as update and drops to false when no row has the source's key, which sends
        // control to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.dralador.sharetv.data.model.MessageInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Looks up the row by the source's time; a source with time 7 matches the row whose
            // key column holds 7.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((MessageInfoRealmProxyInterface) object).realmGet$time());
            if (rowIndex == Table.NO_MATCH) {
                // No existing row means nothing to update, so a new row is created by copy, which
                // is passed the original update flag.
                canUpdate = false;
            } else {
                try {
                    // Defaults are refused so that constructing the proxy does not alter the
                    // existing row before update copies the new values in.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(com.dralador.sharetv.data.model.MessageInfo.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.MessageInfoRealmProxy();
                    // Cached before update runs, so any later visit to the same source in this
                    // operation reuses this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Cleared in finally so the per-thread slot is empty even if construction
                    // fails.
                    objectContext.clear();
                }
            }
        }

        // update overwrites every non-key field of the existing row; copy creates the row from the
        // source's time and then fills it.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed row keyed by the source's time and copies every other field from
     * newObject. The update flag is not read here.
     */
    public static com.dralador.sharetv.data.model.MessageInfo copy(Realm realm, com.dralador.sharetv.data.model.MessageInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Repeat visits within one operation return the managed object created the first time.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.dralador.sharetv.data.model.MessageInfo) cachedRealmObject;
        }

        // The key is given at creation, not through a setter, because realmSet$time throws on a
        // managed object once construction is over. The false argument refuses defaults during
        // construction.
        com.dralador.sharetv.data.model.MessageInfo realmObject = realm.createObjectInternal(com.dralador.sharetv.data.model.MessageInfo.class, ((MessageInfoRealmProxyInterface) newObject).realmGet$time(), false, Collections.<String>emptyList());
        // Caching before the field copies keeps later lookups of this source pointed at this row
        // while it is still being filled.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        ((MessageInfoRealmProxyInterface) realmObject).realmSet$description(((MessageInfoRealmProxyInterface) newObject).realmGet$description());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$pushId(((MessageInfoRealmProxyInterface) newObject).realmGet$pushId());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$pushType(((MessageInfoRealmProxyInterface) newObject).realmGet$pushType());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$pushWay(((MessageInfoRealmProxyInterface) newObject).realmGet$pushWay());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$deviceName(((MessageInfoRealmProxyInterface) newObject).realmGet$deviceName());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$openId(((MessageInfoRealmProxyInterface) newObject).realmGet$openId());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$vedioType(((MessageInfoRealmProxyInterface) newObject).realmGet$vedioType());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$advInfo(((MessageInfoRealmProxyInterface) newObject).realmGet$advInfo());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$vedioId(((MessageInfoRealmProxyInterface) newObject).realmGet$vedioId());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$vedioName(((MessageInfoRealmProxyInterface) newObject).realmGet$vedioName());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$advType(((MessageInfoRealmProxyInterface) newObject).realmGet$advType());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$thirdAdv(((MessageInfoRealmProxyInterface) newObject).realmGet$thirdAdv());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$relationUrl(((MessageInfoRealmProxyInterface) newObject).realmGet$relationUrl());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$relationIndex(((MessageInfoRealmProxyInterface) newObject).realmGet$relationIndex());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$controlType(((MessageInfoRealmProxyInterface) newObject).realmGet$controlType());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$offset(((MessageInfoRealmProxyInterface) newObject).realmGet$offset());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$isContainRelationUrl(((MessageInfoRealmProxyInterface) newObject).realmGet$isContainRelationUrl());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$vedioKey(((MessageInfoRealmProxyInterface) newObject).realmGet$vedioKey());
        // Returns the managed object; by now its fields equal the source's, time included, since
        // that was used as the key.
        return realmObject;
    }

    /**
     * Writes one object straight into table cells and returns its row index, without building a
     * managed proxy for it. It fails on an existing key, unlike insertOrUpdate. A proxy already in
     * this realm's file returns its own row index and writes nothing.
     */
    public static long insert(Realm realm, com.dralador.sharetv.data.model.MessageInfo object, Map<RealmModel, Long> cache) {
        // Compares realm file paths, not instances, so a proxy from another Realm instance on the
        // same file counts as already present.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.dralador.sharetv.data.model.MessageInfo.class);
        // The native pointer lets the writes below set cells by column and row index directly; no
        // Row objects or validity checks are involved.
        long tableNativePtr = table.getNativePtr();
        // Column indexes come from the realm schema's cached info, so they match this realm's
        // table.
        MessageInfoColumnInfo columnInfo = (MessageInfoColumnInfo) realm.schema.getColumnInfo(com.dralador.sharetv.data.model.MessageInfo.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        // Autoboxing a primitive long never gives null, so primaryKeyValue is always non-null and
        // the lookup always runs.
        Object primaryKeyValue = ((MessageInfoRealmProxyInterface) object).realmGet$time();
        if (primaryKeyValue != null) {
            // Searches the key column for this object's time; a hit means the key is already
            // taken.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((MessageInfoRealmProxyInterface) object).realmGet$time());
        }
        if (rowIndex == Table.NO_MATCH) {
            // Creates a row whose key cell is set at creation, since the key column is not written
            // again afterwards.
            rowIndex = OsObject.createRowWithPrimaryKey(table, ((MessageInfoRealmProxyInterface) object).realmGet$time());
        } else {
            // An existing row with the same time makes insert throw; insertOrUpdate reuses the row
            // in this case instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the source to row mapping so the batch insert can skip this object if it appears
        // again.
        cache.put(object, rowIndex);
        String realmGet$description = ((MessageInfoRealmProxyInterface) object).realmGet$description();
        // A null string is not written, leaving the new row's cell as created; on a fresh row
        // there is no old value to clear.
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        }
        String realmGet$pushId = ((MessageInfoRealmProxyInterface) object).realmGet$pushId();
        if (realmGet$pushId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pushIdIndex, rowIndex, realmGet$pushId, false);
        }
        // Primitive fields are always written, since they cannot be null; a pushType of 0 is
        // stored as 0.
        Table.nativeSetLong(tableNativePtr, columnInfo.pushTypeIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$pushType(), false);
        String realmGet$pushWay = ((MessageInfoRealmProxyInterface) object).realmGet$pushWay();
        if (realmGet$pushWay != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pushWayIndex, rowIndex, realmGet$pushWay, false);
        }
        String realmGet$deviceName = ((MessageInfoRealmProxyInterface) object).realmGet$deviceName();
        if (realmGet$deviceName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceNameIndex, rowIndex, realmGet$deviceName, false);
        }
        String realmGet$openId = ((MessageInfoRealmProxyInterface) object).realmGet$openId();
        if (realmGet$openId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.openIdIndex, rowIndex, realmGet$openId, false);
        }
        // vedioType is written unconditionally, widened from int to long.
        Table.nativeSetLong(tableNativePtr, columnInfo.vedioTypeIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$vedioType(), false);
        String realmGet$advInfo = ((MessageInfoRealmProxyInterface) object).realmGet$advInfo();
        if (realmGet$advInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.advInfoIndex, rowIndex, realmGet$advInfo, false);
        }
        String realmGet$vedioId = ((MessageInfoRealmProxyInterface) object).realmGet$vedioId();
        if (realmGet$vedioId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vedioIdIndex, rowIndex, realmGet$vedioId, false);
        }
        String realmGet$vedioName = ((MessageInfoRealmProxyInterface) object).realmGet$vedioName();
        if (realmGet$vedioName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vedioNameIndex, rowIndex, realmGet$vedioName, false);
        }
        // advType is written unconditionally, like the other ints.
        Table.nativeSetLong(tableNativePtr, columnInfo.advTypeIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$advType(), false);
        String realmGet$thirdAdv = ((MessageInfoRealmProxyInterface) object).realmGet$thirdAdv();
        if (realmGet$thirdAdv != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thirdAdvIndex, rowIndex, realmGet$thirdAdv, false);
        }
        String realmGet$relationUrl = ((MessageInfoRealmProxyInterface) object).realmGet$relationUrl();
        if (realmGet$relationUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.relationUrlIndex, rowIndex, realmGet$relationUrl, false);
        }
        // relationIndex is written unconditionally.
        Table.nativeSetLong(tableNativePtr, columnInfo.relationIndexIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$relationIndex(), false);
        String realmGet$controlType = ((MessageInfoRealmProxyInterface) object).realmGet$controlType();
        if (realmGet$controlType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.controlTypeIndex, rowIndex, realmGet$controlType, false);
        }
        String realmGet$offset = ((MessageInfoRealmProxyInterface) object).realmGet$offset();
        if (realmGet$offset != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.offsetIndex, rowIndex, realmGet$offset, false);
        }
        // The boolean is always written, so a false on the source is stored as false.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isContainRelationUrlIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$isContainRelationUrl(), false);
        String realmGet$vedioKey = ((MessageInfoRealmProxyInterface) object).realmGet$vedioKey();
        if (realmGet$vedioKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vedioKeyIndex, rowIndex, realmGet$vedioKey, false);
        }
        // Row index of the newly created row.
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, pointer, column info and key column are looked up once for
     * the whole iterator, and every object gets the same per-object steps as the single insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.dralador.sharetv.data.model.MessageInfo.class);
        long tableNativePtr = table.getNativePtr();
        MessageInfoColumnInfo columnInfo = (MessageInfoColumnInfo) realm.schema.getColumnInfo(com.dralador.sharetv.data.model.MessageInfo.class);
        long pkColumnIndex = table.getPrimaryKey();
        com.dralador.sharetv.data.model.MessageInfo object = null;
        while (objects.hasNext()) {
            object = (com.dralador.sharetv.data.model.MessageInfo) objects.next();
            // An object already in cache, such as the same instance listed twice, is handled only
            // the first time it appears.
            if(!cache.containsKey(object)) {
                // Objects already managed in this file are recorded with their own row index and
                // skipped; nothing is written for them.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((MessageInfoRealmProxyInterface) object).realmGet$time();
                if (primaryKeyValue != null) {
                    // Each object's key is looked up against the table as it stands, including
                    // rows created earlier in this same batch.
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((MessageInfoRealmProxyInterface) object).realmGet$time());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, ((MessageInfoRealmProxyInterface) object).realmGet$time());
                } else {
                    // Two distinct objects with time 7 in one batch: the first creates a row, the
                    // second finds it and throws, and the first one's row stays written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached right after the row exists, before its cells are filled.
                cache.put(object, rowIndex);
                String realmGet$description = ((MessageInfoRealmProxyInterface) object).realmGet$description();
                if (realmGet$description != null) {
                    // Null strings are skipped, as in the single-object insert.
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
                }
                String realmGet$pushId = ((MessageInfoRealmProxyInterface) object).realmGet$pushId();
                if (realmGet$pushId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pushIdIndex, rowIndex, realmGet$pushId, false);
                }
                // Ints and the boolean are always written, since they have no null state.
                Table.nativeSetLong(tableNativePtr, columnInfo.pushTypeIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$pushType(), false);
                String realmGet$pushWay = ((MessageInfoRealmProxyInterface) object).realmGet$pushWay();
                if (realmGet$pushWay != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pushWayIndex, rowIndex, realmGet$pushWay, false);
                }
                String realmGet$deviceName = ((MessageInfoRealmProxyInterface) object).realmGet$deviceName();
                if (realmGet$deviceName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceNameIndex, rowIndex, realmGet$deviceName, false);
                }
                String realmGet$openId = ((MessageInfoRealmProxyInterface) object).realmGet$openId();
                if (realmGet$openId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.openIdIndex, rowIndex, realmGet$openId, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.vedioTypeIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$vedioType(), false);
                String realmGet$advInfo = ((MessageInfoRealmProxyInterface) object).realmGet$advInfo();
                if (realmGet$advInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.advInfoIndex, rowIndex, realmGet$advInfo, false);
                }
                String realmGet$vedioId = ((MessageInfoRealmProxyInterface) object).realmGet$vedioId();
                if (realmGet$vedioId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vedioIdIndex, rowIndex, realmGet$vedioId, false);
                }
                String realmGet$vedioName = ((MessageInfoRealmProxyInterface) object).realmGet$vedioName();
                if (realmGet$vedioName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vedioNameIndex, rowIndex, realmGet$vedioName, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.advTypeIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$advType(), false);
                String realmGet$thirdAdv = ((MessageInfoRealmProxyInterface) object).realmGet$thirdAdv();
                if (realmGet$thirdAdv != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thirdAdvIndex, rowIndex, realmGet$thirdAdv, false);
                }
                String realmGet$relationUrl = ((MessageInfoRealmProxyInterface) object).realmGet$relationUrl();
                if (realmGet$relationUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.relationUrlIndex, rowIndex, realmGet$relationUrl, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.relationIndexIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$relationIndex(), false);
                String realmGet$controlType = ((MessageInfoRealmProxyInterface) object).realmGet$controlType();
                if (realmGet$controlType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.controlTypeIndex, rowIndex, realmGet$controlType, false);
                }
                String realmGet$offset = ((MessageInfoRealmProxyInterface) object).realmGet$offset();
                if (realmGet$offset != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.offsetIndex, rowIndex, realmGet$offset, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isContainRelationUrlIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$isContainRelationUrl(), false);
                String realmGet$vedioKey = ((MessageInfoRealmProxyInterface) object).realmGet$vedioKey();
                if (realmGet$vedioKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vedioKeyIndex, rowIndex, realmGet$vedioKey, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same time is reused and overwritten instead of
     * causing an error. Because that row may hold older values, every nullable column is written
     * explicitly, with setNull when the source value is null. The method returns the index of the
     * row written.
     */
    public static long insertOrUpdate(Realm realm, com.dralador.sharetv.data.model.MessageInfo object, Map<RealmModel, Long> cache) {
        // An object already managed in this file returns its row index without being rewritten.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.dralador.sharetv.data.model.MessageInfo.class);
        long tableNativePtr = table.getNativePtr();
        MessageInfoColumnInfo columnInfo = (MessageInfoColumnInfo) realm.schema.getColumnInfo(com.dralador.sharetv.data.model.MessageInfo.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        // Autoboxed from a primitive long, so this is never null and the lookup below always runs.
        Object primaryKeyValue = ((MessageInfoRealmProxyInterface) object).realmGet$time();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((MessageInfoRealmProxyInterface) object).realmGet$time());
        }
        // No duplicate check here: a found row is reused, so a second object with time 7
        // overwrites the first one's values.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, ((MessageInfoRealmProxyInterface) object).realmGet$time());
        }
        // Recorded so the batch form can skip this object if it appears again.
        cache.put(object, rowIndex);
        String realmGet$description = ((MessageInfoRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            // Needed on a reused row: skipping the write, as insert does, would leave the old
            // description in place when the source now has null.
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        String realmGet$pushId = ((MessageInfoRealmProxyInterface) object).realmGet$pushId();
        if (realmGet$pushId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pushIdIndex, rowIndex, realmGet$pushId, false);
        } else {
            // Clears pushId on a reused row when the source holds null.
            Table.nativeSetNull(tableNativePtr, columnInfo.pushIdIndex, rowIndex, false);
        }
        // Primitive values overwrite the old ones every time, so pushType always matches the
        // source afterwards.
        Table.nativeSetLong(tableNativePtr, columnInfo.pushTypeIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$pushType(), false);
        String realmGet$pushWay = ((MessageInfoRealmProxyInterface) object).realmGet$pushWay();
        if (realmGet$pushWay != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pushWayIndex, rowIndex, realmGet$pushWay, false);
        } else {
            // Explicit null for pushWay so an old value does not survive the overwrite.
            Table.nativeSetNull(tableNativePtr, columnInfo.pushWayIndex, rowIndex, false);
        }
        String realmGet$deviceName = ((MessageInfoRealmProxyInterface) object).realmGet$deviceName();
        if (realmGet$deviceName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceNameIndex, rowIndex, realmGet$deviceName, false);
        } else {
            // Explicit null for deviceName, for the same reason.
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceNameIndex, rowIndex, false);
        }
        String realmGet$openId = ((MessageInfoRealmProxyInterface) object).realmGet$openId();
        if (realmGet$openId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.openIdIndex, rowIndex, realmGet$openId, false);
        } else {
            // Explicit null for openId.
            Table.nativeSetNull(tableNativePtr, columnInfo.openIdIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.vedioTypeIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$vedioType(), false);
        String realmGet$advInfo = ((MessageInfoRealmProxyInterface) object).realmGet$advInfo();
        if (realmGet$advInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.advInfoIndex, rowIndex, realmGet$advInfo, false);
        } else {
            // Explicit null for advInfo.
            Table.nativeSetNull(tableNativePtr, columnInfo.advInfoIndex, rowIndex, false);
        }
        String realmGet$vedioId = ((MessageInfoRealmProxyInterface) object).realmGet$vedioId();
        if (realmGet$vedioId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vedioIdIndex, rowIndex, realmGet$vedioId, false);
        } else {
            // Explicit null for vedioId.
            Table.nativeSetNull(tableNativePtr, columnInfo.vedioIdIndex, rowIndex, false);
        }
        String realmGet$vedioName = ((MessageInfoRealmProxyInterface) object).realmGet$vedioName();
        if (realmGet$vedioName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vedioNameIndex, rowIndex, realmGet$vedioName, false);
        } else {
            // Explicit null for vedioName.
            Table.nativeSetNull(tableNativePtr, columnInfo.vedioNameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.advTypeIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$advType(), false);
        String realmGet$thirdAdv = ((MessageInfoRealmProxyInterface) object).realmGet$thirdAdv();
        if (realmGet$thirdAdv != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thirdAdvIndex, rowIndex, realmGet$thirdAdv, false);
        } else {
            // Explicit null for thirdAdv.
            Table.nativeSetNull(tableNativePtr, columnInfo.thirdAdvIndex, rowIndex, false);
        }
        String realmGet$relationUrl = ((MessageInfoRealmProxyInterface) object).realmGet$relationUrl();
        if (realmGet$relationUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.relationUrlIndex, rowIndex, realmGet$relationUrl, false);
        } else {
            // Explicit null for relationUrl; isContainRelationUrl is written separately and does
            // not follow it.
            Table.nativeSetNull(tableNativePtr, columnInfo.relationUrlIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.relationIndexIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$relationIndex(), false);
        String realmGet$controlType = ((MessageInfoRealmProxyInterface) object).realmGet$controlType();
        if (realmGet$controlType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.controlTypeIndex, rowIndex, realmGet$controlType, false);
        } else {
            // Explicit null for controlType.
            Table.nativeSetNull(tableNativePtr, columnInfo.controlTypeIndex, rowIndex, false);
        }
        String realmGet$offset = ((MessageInfoRealmProxyInterface) object).realmGet$offset();
        if (realmGet$offset != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.offsetIndex, rowIndex, realmGet$offset, false);
        } else {
            // Explicit null for offset.
            Table.nativeSetNull(tableNativePtr, columnInfo.offsetIndex, rowIndex, false);
        }
        // The boolean always overwrites the stored value.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isContainRelationUrlIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$isContainRelationUrl(), false);
        String realmGet$vedioKey = ((MessageInfoRealmProxyInterface) object).realmGet$vedioKey();
        if (realmGet$vedioKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vedioKeyIndex, rowIndex, realmGet$vedioKey, false);
        } else {
            // Explicit null for vedioKey, the last column; after this every column of the row
            // reflects the source.
            Table.nativeSetNull(tableNativePtr, columnInfo.vedioKeyIndex, rowIndex, false);
        }
        // Index of the row that now holds the source's values, whether it was reused or newly
        // created.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Table details are looked up once, objects already in cache are
     * skipped, managed objects in this file are only recorded, and every other object gets its row
     * found or created and then fully overwritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.dralador.sharetv.data.model.MessageInfo.class);
        long tableNativePtr = table.getNativePtr();
        MessageInfoColumnInfo columnInfo = (MessageInfoColumnInfo) realm.schema.getColumnInfo(com.dralador.sharetv.data.model.MessageInfo.class);
        long pkColumnIndex = table.getPrimaryKey();
        com.dralador.sharetv.data.model.MessageInfo object = null;
        while (objects.hasNext()) {
            object = (com.dralador.sharetv.data.model.MessageInfo) objects.next();
            // Ensures each source instance is written at most once per call, even if the iterator
            // returns it several times.
            if(!cache.containsKey(object)) {
                // Managed objects of this file are already stored, so only their row index is
                // cached.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((MessageInfoRealmProxyInterface) object).realmGet$time();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((MessageInfoRealmProxyInterface) object).realmGet$time());
                }
                // A row with the same time, whether in the table beforehand or created earlier in
                // this batch, is reused; in that case the later object's values win.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, ((MessageInfoRealmProxyInterface) object).realmGet$time());
                }
                cache.put(object, rowIndex);
                String realmGet$description = ((MessageInfoRealmProxyInterface) object).realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
                } else {
                    // Nulls are written explicitly in the batch too, so a reused row loses old
                    // values the source no longer has.
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
                }
                String realmGet$pushId = ((MessageInfoRealmProxyInterface) object).realmGet$pushId();
                if (realmGet$pushId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pushIdIndex, rowIndex, realmGet$pushId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pushIdIndex, rowIndex, false);
                }
                // Primitives always overwrite the old values.
                Table.nativeSetLong(tableNativePtr, columnInfo.pushTypeIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$pushType(), false);
                String realmGet$pushWay = ((MessageInfoRealmProxyInterface) object).realmGet$pushWay();
                if (realmGet$pushWay != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pushWayIndex, rowIndex, realmGet$pushWay, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pushWayIndex, rowIndex, false);
                }
                String realmGet$deviceName = ((MessageInfoRealmProxyInterface) object).realmGet$deviceName();
                if (realmGet$deviceName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceNameIndex, rowIndex, realmGet$deviceName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceNameIndex, rowIndex, false);
                }
                String realmGet$openId = ((MessageInfoRealmProxyInterface) object).realmGet$openId();
                if (realmGet$openId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.openIdIndex, rowIndex, realmGet$openId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.openIdIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.vedioTypeIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$vedioType(), false);
                String realmGet$advInfo = ((MessageInfoRealmProxyInterface) object).realmGet$advInfo();
                if (realmGet$advInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.advInfoIndex, rowIndex, realmGet$advInfo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.advInfoIndex, rowIndex, false);
                }
                String realmGet$vedioId = ((MessageInfoRealmProxyInterface) object).realmGet$vedioId();
                if (realmGet$vedioId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vedioIdIndex, rowIndex, realmGet$vedioId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.vedioIdIndex, rowIndex, false);
                }
                String realmGet$vedioName = ((MessageInfoRealmProxyInterface) object).realmGet$vedioName();
                if (realmGet$vedioName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vedioNameIndex, rowIndex, realmGet$vedioName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.vedioNameIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.advTypeIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$advType(), false);
                String realmGet$thirdAdv = ((MessageInfoRealmProxyInterface) object).realmGet$thirdAdv();
                if (realmGet$thirdAdv != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thirdAdvIndex, rowIndex, realmGet$thirdAdv, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.thirdAdvIndex, rowIndex, false);
                }
                String realmGet$relationUrl = ((MessageInfoRealmProxyInterface) object).realmGet$relationUrl();
                if (realmGet$relationUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.relationUrlIndex, rowIndex, realmGet$relationUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.relationUrlIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.relationIndexIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$relationIndex(), false);
                String realmGet$controlType = ((MessageInfoRealmProxyInterface) object).realmGet$controlType();
                if (realmGet$controlType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.controlTypeIndex, rowIndex, realmGet$controlType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.controlTypeIndex, rowIndex, false);
                }
                String realmGet$offset = ((MessageInfoRealmProxyInterface) object).realmGet$offset();
                if (realmGet$offset != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.offsetIndex, rowIndex, realmGet$offset, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.offsetIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isContainRelationUrlIndex, rowIndex, ((MessageInfoRealmProxyInterface) object).realmGet$isContainRelationUrl(), false);
                String realmGet$vedioKey = ((MessageInfoRealmProxyInterface) object).realmGet$vedioKey();
                if (realmGet$vedioKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vedioKeyIndex, rowIndex, realmGet$vedioKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.vedioKeyIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds a plain, unmanaged MessageInfo holding the values of realmObject. The cache maps each
     * source to the copy made for it and the shallowest depth it was met at. maxDepth limits how
     * deep the walk goes: currentDepth 3 with maxDepth 2 returns null. This model has no links, so
     * the depth matters only for that cut-off and for cache reuse.
     */
    public static com.dralador.sharetv.data.model.MessageInfo createDetachedCopy(com.dralador.sharetv.data.model.MessageInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null source or a depth past the limit yields null, not an empty object.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.dralador.sharetv.data.model.MessageInfo standaloneObject;
        if (cachedObject == null) {
            // A new plain object that is never attached to a realm; changes to it do not reach the
            // database.
            standaloneObject = new com.dralador.sharetv.data.model.MessageInfo();
            // Cached with the depth at which it was first created, so later visits can decide
            // whether to reuse it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, (RealmModel) standaloneObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Met again at the same or a deeper level, for example minDepth 1 and currentDepth
                // 2: the earlier copy is returned without being refilled.
                return (com.dralador.sharetv.data.model.MessageInfo)cachedObject.object;
            } else {
                // Met at a shallower level, for example minDepth 2 and currentDepth 1: the same
                // object is reused, its depth is lowered, and it is filled again below.
                standaloneObject = (com.dralador.sharetv.data.model.MessageInfo)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$description(((MessageInfoRealmProxyInterface) realmObject).realmGet$description());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$time(((MessageInfoRealmProxyInterface) realmObject).realmGet$time());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$pushId(((MessageInfoRealmProxyInterface) realmObject).realmGet$pushId());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$pushType(((MessageInfoRealmProxyInterface) realmObject).realmGet$pushType());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$pushWay(((MessageInfoRealmProxyInterface) realmObject).realmGet$pushWay());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$deviceName(((MessageInfoRealmProxyInterface) realmObject).realmGet$deviceName());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$openId(((MessageInfoRealmProxyInterface) realmObject).realmGet$openId());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$vedioType(((MessageInfoRealmProxyInterface) realmObject).realmGet$vedioType());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$advInfo(((MessageInfoRealmProxyInterface) realmObject).realmGet$advInfo());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$vedioId(((MessageInfoRealmProxyInterface) realmObject).realmGet$vedioId());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$vedioName(((MessageInfoRealmProxyInterface) realmObject).realmGet$vedioName());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$advType(((MessageInfoRealmProxyInterface) realmObject).realmGet$advType());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$thirdAdv(((MessageInfoRealmProxyInterface) realmObject).realmGet$thirdAdv());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$relationUrl(((MessageInfoRealmProxyInterface) realmObject).realmGet$relationUrl());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$relationIndex(((MessageInfoRealmProxyInterface) realmObject).realmGet$relationIndex());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$controlType(((MessageInfoRealmProxyInterface) realmObject).realmGet$controlType());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$offset(((MessageInfoRealmProxyInterface) realmObject).realmGet$offset());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$isContainRelationUrl(((MessageInfoRealmProxyInterface) realmObject).realmGet$isContainRelationUrl());
        ((MessageInfoRealmProxyInterface) standaloneObject).realmSet$vedioKey(((MessageInfoRealmProxyInterface) realmObject).realmGet$vedioKey());
        // Every field is copied, time included; on the plain object, time is an ordinary value and
        // not a key.
        return standaloneObject;
    }

    /**
     * Overwrites every field of an existing managed object with newObject's values, except time,
     * which is the key used to find the row and cannot be changed. The cache parameter is not read
     * here. This method is reached from copyOrUpdate only after a row with the same key was found.
     */
    static com.dralador.sharetv.data.model.MessageInfo update(Realm realm, com.dralador.sharetv.data.model.MessageInfo realmObject, com.dralador.sharetv.data.model.MessageInfo newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$description(((MessageInfoRealmProxyInterface) newObject).realmGet$description());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$pushId(((MessageInfoRealmProxyInterface) newObject).realmGet$pushId());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$pushType(((MessageInfoRealmProxyInterface) newObject).realmGet$pushType());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$pushWay(((MessageInfoRealmProxyInterface) newObject).realmGet$pushWay());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$deviceName(((MessageInfoRealmProxyInterface) newObject).realmGet$deviceName());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$openId(((MessageInfoRealmProxyInterface) newObject).realmGet$openId());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$vedioType(((MessageInfoRealmProxyInterface) newObject).realmGet$vedioType());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$advInfo(((MessageInfoRealmProxyInterface) newObject).realmGet$advInfo());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$vedioId(((MessageInfoRealmProxyInterface) newObject).realmGet$vedioId());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$vedioName(((MessageInfoRealmProxyInterface) newObject).realmGet$vedioName());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$advType(((MessageInfoRealmProxyInterface) newObject).realmGet$advType());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$thirdAdv(((MessageInfoRealmProxyInterface) newObject).realmGet$thirdAdv());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$relationUrl(((MessageInfoRealmProxyInterface) newObject).realmGet$relationUrl());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$relationIndex(((MessageInfoRealmProxyInterface) newObject).realmGet$relationIndex());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$controlType(((MessageInfoRealmProxyInterface) newObject).realmGet$controlType());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$offset(((MessageInfoRealmProxyInterface) newObject).realmGet$offset());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$isContainRelationUrl(((MessageInfoRealmProxyInterface) newObject).realmGet$isContainRelationUrl());
        ((MessageInfoRealmProxyInterface) realmObject).realmSet$vedioKey(((MessageInfoRealmProxyInterface) newObject).realmGet$vedioKey());
        // Returns the same managed object it was given, now holding the new values.
        return realmObject;
    }

    /**
     * Shows each column as {name:value} in column order, inside "MessageInfo = proxy[...]". A null
     * string prints as null and primitives print as their values, so a row with only time 5 and
     * pushType 2 set reads {description:null},{time:5},{pushId:null},{pushType:2}, and so on.
     */
    @Override
    public String toString() {
        // A deleted object or one from a closed realm gives a fixed text instead of throwing on
        // the first getter.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MessageInfo = proxy[");
        stringBuilder.append("{description:");
        // Each string getter is called twice, once for the null test and once for the value; both
        // calls read the same cell.
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(realmGet$time());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pushId:");
        stringBuilder.append(realmGet$pushId() != null ? realmGet$pushId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pushType:");
        stringBuilder.append(realmGet$pushType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pushWay:");
        stringBuilder.append(realmGet$pushWay() != null ? realmGet$pushWay() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceName:");
        stringBuilder.append(realmGet$deviceName() != null ? realmGet$deviceName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{openId:");
        stringBuilder.append(realmGet$openId() != null ? realmGet$openId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vedioType:");
        stringBuilder.append(realmGet$vedioType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{advInfo:");
        stringBuilder.append(realmGet$advInfo() != null ? realmGet$advInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vedioId:");
        stringBuilder.append(realmGet$vedioId() != null ? realmGet$vedioId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vedioName:");
        stringBuilder.append(realmGet$vedioName() != null ? realmGet$vedioName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{advType:");
        stringBuilder.append(realmGet$advType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thirdAdv:");
        stringBuilder.append(realmGet$thirdAdv() != null ? realmGet$thirdAdv() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{relationUrl:");
        stringBuilder.append(realmGet$relationUrl() != null ? realmGet$relationUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{relationIndex:");
        stringBuilder.append(realmGet$relationIndex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{controlType:");
        stringBuilder.append(realmGet$controlType() != null ? realmGet$controlType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{offset:");
        stringBuilder.append(realmGet$offset() != null ? realmGet$offset() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isContainRelationUrl:");
        stringBuilder.append(realmGet$isContainRelationUrl());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vedioKey:");
        stringBuilder.append(realmGet$vedioKey() != null ? realmGet$vedioKey() : "null");
        stringBuilder.append("}");
        // Closes the bracket opened in the constructor call; no separator follows the last field.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets the static helpers reach this proxy's realm and row through the RealmObjectProxy
     * interface, for example to compare realm paths in insert.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity (realm file path, table name and row index), not the field values,
     * so it agrees with equals. Starting from 17, each part is folded in with 31 * result + part.
     * The long row index is reduced to int by xor-ing its high and low halves: index 5 contributes
     * 5, and index 2^32 contributes 1.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The xor with the shifted value folds the upper 32 bits into the lower ones, so indexes
        // that differ only in the high bits usually still hash apart.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same realm
     * file, whatever their field values. An unmanaged MessageInfo is never equal to a proxy,
     * because the class check fails first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared instead of instanceof, so only another MessageInfoRealmProxy can
        // be equal.
        if (o == null || getClass() != o.getClass()) return false;

        MessageInfoRealmProxy aMessageInfo = (MessageInfoRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aMessageInfo.proxyState.getRealm$realm().getPath();
        // Null-safe comparison of file paths; two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMessageInfo.proxyState.getRow$realm().getTable().getName();
        // Table names are compared with the same null-safe rule as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table but a different row index means a different object.
        if (proxyState.getRow$realm().getIndex() != aMessageInfo.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * The internal table name, with the class_ prefix that validateTable uses to find the table.
     */
    public static String getTableName() {
        return "class_MessageInfo";
    }
}
