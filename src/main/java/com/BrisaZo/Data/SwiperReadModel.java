/*
 * Chooses which single magnetic track to read: the second or the third.
 */
package com.BrisaZo.Data;

public enum SwiperReadModel {

    READ_SECOND_TRACK , /**只读第二条磁条**/
    READ_THIRD_TRACK /** 只读第三条磁条 **/

}
