/*
 * Implements requery's Platform by choosing a concrete platform from a JDBC connection once, in
 * the constructor. Every interface call is then forwarded to that platform unchanged.
 */
package unnamed;

import io.requery.sql.GeneratedColumnDefinition;
import io.requery.sql.Mapping;
import io.requery.sql.Platform;
import io.requery.sql.VersionColumnDefinition;
import io.requery.sql.gen.Generator;

import java.sql.Connection;

public class DelegatingPlatform implements Platform {

    /**
     * The field is final and set once, so every forwarded call reaches the same platform object.
     */
    private final Platform delegate;

    /**
     * PlatformFactory.create looks at the connection only here. Later changes to the connection do
     * not switch the delegate.
     */
    public DelegatingPlatform(Connection connection) {
        PlatformFactory platformFactory = new PlatformFactory();
        delegate = platformFactory.create(connection);
    }

    @Override
    public GeneratedColumnDefinition a() {
        return delegate.a();
    }

    @Override
    public Generator b() {
        return delegate.b();
    }

    @Override
    public VersionColumnDefinition c() {
        return delegate.c();
    }

    @Override
    public boolean d() {
        return delegate.d();
    }

    @Override
    public boolean e() {
        return delegate.e();
    }

    @Override
    public Generator f() {
        return delegate.f();
    }

    @Override
    public boolean g() {
        return delegate.g();
    }

    @Override
    public boolean h() {
        return delegate.h();
    }

    @Override
    public boolean i() {
        return delegate.i();
    }

    @Override
    public void addMappings(Mapping mapping) {
        // Mappings are registered on the delegate itself, so they affect the same platform that
        // serves later calls.
        delegate.addMappings(mapping);
    }

    @Override
    public Generator k() {
        return delegate.k();
    }

    @Override
    public boolean l() {
        return delegate.l();
    }

    @Override
    public String toString() {
        // Returns the delegate's text, so logs show the chosen platform rather than this wrapper.
        return delegate.toString();
    }
}
