/*
 * Entity for the note table; with no id setter, only the persistence layer assigns id, on save.
 */
package com.talvofen.domain;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Note {
    @Id
    private Long id;

    private String text;

    public Long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
