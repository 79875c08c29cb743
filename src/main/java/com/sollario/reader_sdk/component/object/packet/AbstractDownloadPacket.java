package com.sollario.reader_sdk.component.object.packet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain holder with no validation; every field starts at its Java default (null or 0) until its
 * setter is called.
 */
public abstract class AbstractDownloadPacket<T, S> {

  private T content;
  private int position;
  private S progressListener;
  /**
   * Holding a ViewHolder ties this packet to a RecyclerView row, which may be rebound to another
   * item while the download runs.
   */
  private RecyclerView.ViewHolder viewHolder;

  /** Object containing the needed content for the download **/
  public T getContent() {
    return content;
  }


  /** Position of the object in a list of items - as a reference **/
  public int getPosition() {
    return position;
  }


  /** Listener for notifying download progress **/
  public S getProgressListener() {
    return progressListener;
  }

  /** ViewHolder of object to pull UI elements if necessary **/
  public RecyclerView.ViewHolder getViewHolder() {
    return viewHolder;
  }

  /** Object containing the needed content for the download **/
  public void setContent(T content) {
    this.content = content;
  }

  /** Position of the object in a list of items - as a reference **/
  public void setPosition(int position) {
    this.position = position;
  }

  /** Listener for notifying download progress **/
  public void setProgressListener(S progressListener) {
    this.progressListener = progressListener;
  }

  /** ViewHolder of object to pull UI elements if necessary **/
  public void setViewHolder(RecyclerView.ViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }
}
