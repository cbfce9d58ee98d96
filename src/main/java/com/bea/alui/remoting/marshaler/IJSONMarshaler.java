package com.bea.alui.remoting.marshaler;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes an object in JSON form; AluiJsonRepresentation writes its object through one.
 */
public interface IJSONMarshaler
{
    public void marshal(Object object, Writer out) throws IOException;
}
