package com.lansadex.remote.rat.soap;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Iterator;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.utils.JavaUtils;

/**
 * Base of the *SoapBindingStub classes. It holds the wire contract the stubs share: RPC style with
 * SOAP encoding, the operation named by its method name in the service namespace
 * (http://www.lansadex.com/xmlschemas/api/&lt;Service&gt;.wsdl), and each bean of the service
 * mapped to an XML type of the same simple name in that namespace. A server that deploys the same
 * service registers the same types through {@link #registerTypes}.
 */
public abstract class AbstractSoapBindingStub extends Stub {

    private final String namespace;

    private final Class[] beanClasses;

    protected AbstractSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service, String namespace, Class[] beanClasses) throws AxisFault {
        this.service = service == null ? new Service() : (Service) service;
        this.cachedEndpoint = endpointURL;
        this.namespace = namespace;
        this.beanClasses = beanClasses;
    }

    /**
     * Maps each bean class to the XML type (namespace, simple class name) with the Axis bean
     * serializers.
     */
    public static void registerTypes(TypeMapping typeMapping, String namespace, Class[] beanClasses) {
        for (int i = 0; i < beanClasses.length; i++) {
            Class beanClass = beanClasses[i];
            QName xmlType = new QName(namespace, beanClass.getName().substring(beanClass.getName().lastIndexOf('.') + 1));
            typeMapping.register(beanClass, xmlType, new BeanSerializerFactory(beanClass, xmlType), new BeanDeserializerFactory(beanClass, xmlType));
        }
    }

    /**
     * Calls one operation. The stub's timeout, properties and pending attachments go with the
     * call; the response attachments are kept for getAttachments(). The result is converted to
     * returnClass (null for none).
     */
    protected Object invoke(String operation, Object[] arguments, Class returnClass) throws RemoteException {
        Call call;
        try {
            call = _createCall();
        } catch (javax.xml.rpc.ServiceException e) {
            throw new AxisFault("Failure trying to get the Call object", e);
        }
        call.setTargetEndpointAddress(cachedEndpoint);
        if (cachedTimeout != null) {
            call.setTimeout(cachedTimeout);
        }
        if (cachedPortName != null) {
            call.setPortName(cachedPortName);
        }
        for (Iterator names = cachedProperties.keySet().iterator(); names.hasNext();) {
            String name = (String) names.next();
            call.setProperty(name, cachedProperties.get(name));
        }
        call.setEncodingStyle(Constants.URI_SOAP11_ENC);
        registerTypes(call.getMessageContext().getTypeMapping(), namespace, beanClasses);
        call.setOperationName(new QName(namespace, operation));
        setRequestHeaders(call);
        setAttachments(call);
        Object result = call.invoke(arguments);
        extractAttachments(call);
        if (result instanceof RemoteException) {
            throw (RemoteException) result;
        }
        if (result == null || returnClass == null) {
            return result;
        }
        return JavaUtils.convert(result, returnClass);
    }
}
