/*
 * Holds the state of a seat selection: the row and column labels, the seat grid, the seat the user
 * chose and extra context as JSON, all through plain getters and setters.
 */
package ixvonex.client;

import ixvonex.Seat;

import org.json.JSONObject;

/**
 * <pre>
 * describe:座位信息
 * 
 * </pre>
 *
 */
public class SeatContext
{
    /**
     * 排号列表
     */
    private String[] rowNameList;

    /**
     * 列号列表
     */
    private String[] columnNameList;

    /**
     * 座位图，[排][列]
     */
    private Seat[][] seats;

    /**
     * 用户选择的座位
     */
    private Seat mySeat;

    /**
     * 上下文信息
     */
    private JSONObject extra;

    public String[] getRowNameList()
    {
        return rowNameList;
    }

    public void setRowNameList(String[] rowNameList)
    {
        this.rowNameList = rowNameList;
    }

    public String[] getColumnNameList()
    {
        return columnNameList;
    }

    public void setColumnNameList(String[] columnNameList)
    {
        this.columnNameList = columnNameList;
    }

    public Seat[][] getSeats()
    {
        // Returns the stored array itself rather than a copy, so changes made through it show
        // here.
        return seats;
    }

    public void setSeats(Seat[][] seats)
    {
        this.seats = seats;
    }

    public Seat getMySeat()
    {
        return mySeat;
    }

    public void setMySeat(Seat mySeat)
    {
        this.mySeat = mySeat;
    }

    public JSONObject getExtra()
    {
        // Null until it is set; nothing here builds a default.
        return extra;
    }

    public void setExtra(JSONObject extra)
    {
        this.extra = extra;
    }

}
