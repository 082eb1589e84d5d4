/*
 * Contract for list items that give a tag and say whether a hover header shows for them.
 */
package com.sy.shopping.widget.address.suspension;

public interface ISuspensionInterface {
  String getSuspensionTag();
  boolean isShowSuspension();//是否要显示悬停

}
