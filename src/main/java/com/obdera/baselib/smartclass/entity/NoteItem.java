package com.obdera.baselib.smartclass.entity;

import java.io.Serializable;

/**
 * One entry of the note map in LikeBean's result (read from JSON; nothing reads its fields yet).
 */
public class NoteItem implements Serializable {
}
