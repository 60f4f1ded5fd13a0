/*
 * Represents one cell of a cabin seat map: its zero-based grid position, the printed row and
 * column labels, and a seat state. Requester builds a grid of these from the seat query and sends
 * the chosen seat's fields back on check-in.
 */
package ixvonex;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * describe:座位信息
 * 
 * </pre>
 *
 */
public class Seat implements Serializable
{

    /**
     * 版本号
     */
    private static final long serialVersionUID = -8288075989376688051L;

    private final int column;

    private final String columnName;

    private final int row;

    private final String rowName;

    /**
     * 座位类型
     */
    private SEAT_TYPE type;

    /**
     * Position and labels are fixed once built; only the state can change afterwards, through
     * setType.
     */
    public Seat(int row, String rowName, int column, String columnName)
    {
        super();
        this.column = column;
        this.columnName = columnName;
        this.row = row;
        this.rowName = rowName;
    }

    public int getColumn()
    {
        return column;
    }

    public int getRow()
    {
        return row;
    }

    public String getColumnName()
    {
        return columnName;
    }

    public String getRowName()
    {
        return rowName;
    }

    public SEAT_TYPE getType()
    {
        return type;
    }

    public void setType(SEAT_TYPE type)
    {
        this.type = type;
    }

    /**
     * Writes both the grid indices and the labels; type is written by its constant name, e.g.
     * OPEN, the form SEAT_TYPE.valueOf parses.
     */
    public String toJSONString()
    {
        JSONObject ret = new JSONObject();
        try
        {
            ret.putOpt("column", this.column);
            ret.putOpt("row", this.row);
            ret.putOpt("columnName", this.columnName);
            ret.putOpt("rowName", this.rowName);
            ret.putOpt("type", this.type.name());
        }
        catch (JSONException e)
        {
        }
        return ret.toString();
    }

}
