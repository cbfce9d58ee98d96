package com.bea.alui.remoting.representation;

import com.bea.alui.remoting.marshaler.IJSONMarshaler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.restlet.data.MediaType;
import org.restlet.resource.Representation;

/**
 * An object as JSON (application/json, UTF-8), written by the given marshaler.
 */
public class AluiJsonRepresentation extends Representation
{
    private final Object object;
    private final IJSONMarshaler marshaler;

    public AluiJsonRepresentation(Object object, IJSONMarshaler marshaler)
    {
        super(MediaType.APPLICATION_JSON);
        this.object = object;
        this.marshaler = marshaler;
    }

    @Override
    public void write(OutputStream out) throws IOException
    {
        Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        marshaler.marshal(object, writer);
        writer.flush();
    }
}
