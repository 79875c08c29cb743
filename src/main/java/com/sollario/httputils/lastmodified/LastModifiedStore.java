package com.sollario.httputils.lastmodified;

import java.io.Serializable;

/**
 * The serialized record of a remote file's Last-Modified value.
 */
public class LastModifiedStore implements Serializable {
    private static final long serialVersionUID = 1L;

    public String remoteFile;
    public String lastModified;
}
