/*
 * Spring configuration whose @EnableDB annotation is expected to supply the EbeanServer bean. Both
 * main and the tests build a context from this class, create the note table, then use the server
 * directly.
 */
package com.talvofen.example;

import com.avaje.ebean.EbeanServer;
import com.talvofen.db.EnableDB;
import com.talvofen.domain.Note;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Configuration;

/**
 * Saves one note for each argument and prints each one found back by id, then the row count.
 */
@Configuration
@EnableDB
public class NoteApp {

    public static void main(String[] args) {
        try (AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(NoteApp.class)) {
            EbeanServer server = ctx.getBean(EbeanServer.class);
            createTable(server);
            for (String text : args) {
                Note note = new Note();
                note.setText(text);
                server.save(note);
                // Looking the note up by the id assigned during save confirms that the row reached
                // the database.
                Note found = server.find(Note.class, note.getId());
                System.out.println(found.getId() + ": " + found.getText());
            }
            // The count covers every row in the table, including rows kept from earlier runs.
            System.out.println("notes: " + server.find(Note.class).findRowCount());
        }
    }

    public static void createTable(EbeanServer server) {
        // "if not exists" lets this run on each start without failing and without dropping
        // existing rows; the table and column names match the Note entity.
        server.createSqlUpdate("create table if not exists note (id bigint auto_increment primary key, text varchar(255))").execute();
    }
}
