/*
 * Holds one entry row: its id as a string, its text, its like count and its category type, as
 * DatabaseAccess builds it from each table row.
 */
package com.norvirel.ukhane;

public class Ukhane
{

  public String id;
  public String quote;
  public int like;
  public int type;

  @Override
  public String toString() {
    // The text and type are left out of this string. Only id and like appear.
    return "Ukhane{" +
            "id=" + id +
            ", like='" + like + "'" +
            '}';
  }


  public Ukhane(String id, String quote, int like, int type) {
    this.id = id;
    this.quote=quote;
    this.like = like;
    this.type=type;
  }

  public String getId() {
    return id;
  }

  public int getLike() {
    return like;
  }



  public void setId(String id) {
    this.id = id;
  }
}
