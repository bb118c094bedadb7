/*
 * Frames one RPC message as a seven-byte header followed by an optional serialized body, either
 * built from fields for sending or parsed from a received datagram. Both forms hold Netty
 * reference-counted buffers. toByteBuf produces the wire form and getBody hands the body to a
 * serializer, and each of these adds a reference that the receiver must release. The references
 * the Packet itself holds are released only in finalize.
 */
package com.syvezo.rpc;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.net.InetSocketAddress;

public class Packet {
    /**
     * 1 byte MessageType, 2 bytes type id and 4 bytes request id, big-endian: type 1, id 5,
     * request 42 is 01 00 05 00 00 00 2A.
     */
    protected static final int HEADER_LENGTH = 7;
    private InetSocketAddress address;
    protected MessageType type;
    protected short typeId;
    protected int requestId;
    protected ByteBuf body;
    protected ByteBuf packet;

    public Packet(InetSocketAddress address, MessageType type, short typeId, int requestId, ByteBuf body) {
        this.address = address;
        this.type = type;
        this.typeId = typeId;
        this.requestId = requestId;
        this.body = body;
    }

    public Packet(InetSocketAddress address, ByteBuf packet) throws PacketTooShortException {
        // The input is released before throwing, since no Packet will own it.
        if (packet.readableBytes() < HEADER_LENGTH) {
            packet.release();
            throw new PacketTooShortException("Message Packet too short");
        }
        this.address = address;
        // Mark and reset leave the reader index at the frame start, so the cached packet still
        // yields the whole frame from toByteBuf.
        packet.markReaderIndex();
        this.type = MessageType.fromCode(packet.readByte());
        this.typeId = packet.readShort();
        this.requestId = packet.readInt();
        if (packet.readableBytes() > 0) {
            // The body is a retained view from index 7 onward that shares memory with the packet;
            // an empty body is kept as null.
            this.body = packet.slice(HEADER_LENGTH, packet.readableBytes());
            this.body.retain();
        } else {
            this.body = null;
        }
        packet.resetReaderIndex();
        this.packet = packet;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public MessageType getType() {
        return type;
    }

    public short getTypeId() {
        return typeId;
    }

    public int getRequestId() {
        return requestId;
    }

    public ByteBuf getBody() {
        body.retain();
        body.slice();
        return body;
    }

    public ByteBuf toByteBuf() {
        // Built once and cached; received packets reuse the original datagram.
        if (packet == null) {
            ByteBuf buffer = Unpooled.buffer(HEADER_LENGTH);
            buffer.writeByte(type.getCode());
            buffer.writeShort(typeId);
            buffer.writeInt(requestId);
            if (body != null) {
                // wrappedBuffer takes over one reference of the body, so it is retained to keep
                // the Packet's own reference valid.
                body.retain();
                packet = Unpooled.wrappedBuffer(buffer, body);
            } else {
                packet = buffer;
            }
        }
        // Each call adds a reference for the returned slice, which its consumer must release; the
        // cached reference stays for finalize.
        packet.retain();
        return packet.slice();
    }

    @Override
    public void finalize() {
        if (body != null) {
            body.release();
        }
        if (packet != null) {
            packet.release();
        }
    }
}
