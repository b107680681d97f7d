/*
 * Starts a Spring context from NoteApp in two ways. With default settings, it checks that the
 * EbeanServer bean is Ebean's default server, that it can save a Note and read it back, and that a
 * BoneCP pool was built with the configured values. With ebean.db.enable set to false, it checks
 * that the pool bean still exists but no EbeanServer bean does.
 */
package com.talvofen.db.ebean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.EbeanServer;
import com.jolbox.bonecp.BoneCPDataSource;
import com.talvofen.domain.Note;
import com.talvofen.example.NoteApp;

import org.junit.After;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class EbeanDBTest {

    /**
     * Clearing the flag keeps the disabled case from changing the other test, whatever order they
     * run in.
     */
    @After
    public void clear() {
        System.clearProperty("ebean.db.enable");
    }

    @Test
    public void enabledGivesDefaultServerOnConfiguredPool() {
        try (AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(NoteApp.class)) {
            EbeanServer server = ctx.getBean(EbeanServer.class);
            assertSame(Ebean.getDefaultServer(), server);
            // The table must exist before the save, or the insert fails.
            NoteApp.createTable(server);
            Note note = new Note();
            note.setText("saved");
            server.save(note);
            // The read uses the id that the save assigned to the entity.
            assertEquals("saved", server.find(Note.class, note.getId()).getText());

            BoneCPDataSource pool = ctx.getBean("BoneCP", BoneCPDataSource.class);
            // These expected values must match the pool settings supplied on the test class path.
            assertEquals("jdbc:mysql://127.0.0.1:3306/test?useSSL=false", pool.getJdbcUrl());
            assertEquals("root", pool.getUsername());
            assertEquals(1, pool.getPartitionCount());
            assertEquals(30, pool.getMaxConnectionsPerPartition());
        }
    }

    @Test
    public void disabledBuildsPoolWithoutServer() {
        System.setProperty("ebean.db.enable", "false");
        try (AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(NoteApp.class)) {
            // getBean throws if the pool bean is missing, so this call alone is the check.
            ctx.getBean("BoneCP", BoneCPDataSource.class);
            // getIfAvailable returns null instead of throwing when no such bean is defined.
            assertNull(ctx.getBeanProvider(EbeanServer.class).getIfAvailable());
        }
    }
}
