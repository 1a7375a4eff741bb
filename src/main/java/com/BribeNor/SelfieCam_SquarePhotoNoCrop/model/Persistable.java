package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

import java.io.Serializable;

/**
 * marker interface for serializable model entities
 */
public interface Persistable extends Serializable {
}
