/*
 * Mutable holder for a seat layout: top-level row, column, time, title and address strings, plus a
 * list of SeatBean records that each point at Position pairs. No method converts or checks
 * anything, so every value, counts and times included, stays a String and is null until set.
 */
package com.fenvino.android.entity;

import java.util.List;

public class ActionSeatEntity {

  private String address;
  private String column;
  private String endTime;
  private String row;
  /**
   * Kept as the exact list passed to setSeats and handed back by getSeats, so edits made through
   * either reference show up in this object.
   */
  private List<SeatBean> seats;
  private String startTime;
  private String title;

  public String getAddress() {
    return address;
  }

  public String getColumn() {
    return column;
  }

  public String getEndTime() {
    return endTime;
  }

  public String getRow() {
    return row;
  }

  public List<SeatBean> getSeats() {
    return seats;
  }

  public String getStartTime() {
    return startTime;
  }

  public String getTitle() {
    return title;
  }

  public void setAddress(String address) {
    this.address=address;
  }

  public void setColumn(String column) {
    this.column=column;
  }

  public void setEndTime(String endTime) {
    this.endTime=endTime;
  }

  public void setRow(String row) {
    this.row=row;
  }

  public void setSeats(List<SeatBean> seats) {
    this.seats=seats;
  }

  public void setStartTime(String startTime) {
    this.startTime=startTime;
  }

  public void setTitle(String title) {
    this.title=title;
  }

  public static class SeatBean {

    private Position position;
    private String status;
    /**
     * Same Position type as position, so both carry separate row and column strings that the
     * caller must compare or parse itself.
     */
    private Position trueSeat;

    public Position getPosition() {
      return position;
    }

    public String getStatus() {
      return status;
    }

    public Position getTrueSeat() {
      return trueSeat;
    }


    public void setPosition(Position position) {
      this.position=position;
    }

    public void setStatus(String status) {
      this.status=status;
    }

    public void setTrueSeat(Position trueSeat) {
      this.trueSeat=trueSeat;
    }
  }

  public static class Position {

    private String column;
    private String row;

    public String getColumn() {
      return column;
    }

    public String getRow() {
      return row;
    }

    public void setColumn(String column) {
      this.column=column;
    }

    public void setRow(String row) {
      this.row=row;
    }
  }
}
