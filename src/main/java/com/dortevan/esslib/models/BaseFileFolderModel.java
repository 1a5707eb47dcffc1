/*
 * Common fields for file and folder models; toString returns the name, which may be null.
 */
package com.dortevan.esslib.models;

public abstract class BaseFileFolderModel extends Model {
  public String displayId;
  public String documentType;
  public String id;
  public String name;
  public String updateDate;

  @Override
  public String toString() {
    return name;
  }
}
