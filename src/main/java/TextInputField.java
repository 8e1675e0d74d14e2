import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TextInputField {
    private static final int DELETE_KEY = -8;
    private static final int CAPS = -5;
    private static final int LEFT = -3;
    private static final int RIGHT = -4;
    private static final int RANGE_CHANGE_CASE = 0x0;
    private static final int RANGE_NO_CHANGE_CASE = 0x2;
    private static final int RANGE_NO_CHANGE_NO_CASE = 0x3;
    private static final int LOWERCASE = 0x1;
    private static final long INITDELAY = -1001L;
    private int[][][] keyTable;

    private StringBuffer text;
    private StringBuffer tapFlags;
    private StringBuffer caseFlags;
    private long lastKeyTime = 0;
    private int lastKey = 0;
    private int tapIndex = 0;
    private int cursorPos = 0;
    private int originX = 5;
    private int originY = 5;
    private int width;
    private int height;
    private boolean sameKey = false;
    private Canvas canvas;
    private Timer tasktimer;
    private BlinkTask task;
    private boolean cursorVisible;
    private int cursorX;

    public TextInputField(Canvas parent, int x, int y, int textFieldWidth, int textFieldHeight) {
        // Glyph codes per numeric key 0-9; each entry holds four forms and a flag kept in caseFlags
        this.keyTable = new int[][][]{
                {{1, 1, 1, 1, 1}, {88, 88, 88, 88, 1}
                },
                {{29, 29, 29, 29, 1}, {12, 12, 12, 12, 1}, {20, 20, 20, 20, 1}, {21, 21, 21, 21, 1}
                },
                {{116, 117, 118, 119, 0}, {120, 121, 122, 123, 0}, {124, 125, 126, 127, 0}, {128, 129, 130, 131, 0}
                },
                {{108, 109, 110, 111, 0}, {112, 113, 113, 112, 1}, {114, 115, 115, 114, 1}
                },
                {{160, 161, 162, 163, 0}, {164, 165, 166, 167, 0}, {168, 169, 170, 171, 0}, {172, 173, 174, 175, 0}
                },
                {{148, 149, 149, 148, 1}, {150, 151, 151, 151, 1}, {152, 153, 153, 152, 1}, {156, 157, 157, 156, 1},
                        {158, 159, 159, 158, 1}
                },
                {{132, 133, 134, 135, 0}, {136, 137, 138, 139, 0}, {140, 141, 142, 143, 0}, {144, 145, 146, 147, 0}
                },
                {{224, 225, 226, 227, 0}, {228, 229, 229, 228, 1}, {234, 235, 236, 237, 0}, {238, 239, 240, 241, 0}
                },
                {{192, 193, 194, 195, 0}, {200, 201, 202, 203, 0}, {204, 205, 206, 207, 0}, {208, 209, 210, 211, 0},
                        {212, 213, 214, 215, 0}, {220, 221, 222, 223, 0}
                },
                {{176, 177, 178, 179, 0}, {180, 181, 182, 183, 0}, {184, 185, 186, 187, 0}, {188, 189, 190, 191, 0}
                }
        };
        this.originX = x;
        this.originY = y;
        this.width = textFieldWidth;
        this.height = textFieldHeight;
        this.text = new StringBuffer("");
        this.caseFlags = new StringBuffer(String.valueOf((char) LOWERCASE));
        this.tapFlags = new StringBuffer("");
        this.cursorVisible = false;
        this.canvas = parent;
        this.task = new BlinkTask(this);
        this.tasktimer = new Timer();
        this.tasktimer.schedule(this.task, 500L, 500L);
    }

    public final void setText(String str) {
        this.text.delete(0, this.text.length());
        this.text.append(str);
        this.tapFlags.delete(0, this.tapFlags.length());
        this.caseFlags.delete(0, this.caseFlags.length());
        this.caseFlags.append((char) LOWERCASE);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            int j = 0;
            while (j < this.keyTable.length) {
                int tableRows = 0;
                while (tableRows < this.keyTable[j].length) {
                    for (int k = 0; k < 4; k++) {
                        if (c != this.keyTable[j][tableRows][k])
                            continue;
                        if (this.keyTable[j][tableRows][0] == this.keyTable[j][tableRows][1]) {
                            this.tapFlags.append('\u0006');
                            this.caseFlags.append((char) LOWERCASE);
                        } else {
                            this.tapFlags.append((char) k);
                            this.caseFlags.append((char) this.keyTable[j][tableRows][4]);
                        }
                        break;
                    }
                    tableRows++;
                }
                j++;
            }
        }
        this.cursorPos = text.length();
    }

    public final String getText() {
        return this.text.toString();
    }

    public final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(this.originX, this.originY, this.width, this.height);
        g.setColor(0, 0, 0);
        g.drawRect(this.originX, this.originY, this.width, this.height);
        String tempText = this.text.toString();

        BitmapFont.drawTextRight(g, tempText, -1, originX, originY);

        if (cursorVisible) {
            int cursorOffsetX = AppState.screenWidth - originX - 1;
            tempText = text.toString().substring(0, cursorPos);
            int textWidth = 0;
            for (int i = 0; i < tempText.length(); i++) {
                textWidth += BitmapFont.glyphWidths[tempText.charAt(i)];
            }
            cursorX = cursorOffsetX - textWidth;
            g.drawLine(cursorX, originY + 1, cursorX, originY + height - 2);
        }
    }

    public final void handleKey(int key) {
        if (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9) {
            int rangelength = this.keyTable[key - 48].length;

            long now = System.currentTimeMillis();

            this.sameKey = key == this.lastKey;

            // Pressing the same key again within a second cycles through its entries
            if (!(now - this.lastKeyTime < 1000L && this.sameKey)) {
                if ((now - this.lastKeyTime > 1000L) || !this.sameKey) {
                    if (this.text.length() == 0) {
                        if (this.keyTable[key - 48][0][0] == this.keyTable[key - 48][0][1]) {
                            this.text.append((char) this.keyTable[key - 48][0][0]);
                            this.tapFlags.append('\u0006');
                        } else {
                            this.text.append((char) this.keyTable[key - 48][0][0]);
                            this.tapFlags.append((char) RANGE_CHANGE_CASE);
                        }
                        this.caseFlags.append((char) this.keyTable[key - 48][0][4]);
                    } else if (this.cursorPos < this.text.length()) {
                        this.caseFlags.insert(this.cursorPos + 1, (char) this.keyTable[key - 48][0][4]);
                        if ((this.caseFlags.charAt(this.cursorPos) == (char) LOWERCASE) && (this.caseFlags.charAt(this.cursorPos + 1) == (char) LOWERCASE)) {
                            this.text.insert(this.cursorPos, (char) this.keyTable[key - 48][0][0]);
                            this.tapFlags.insert(this.cursorPos, (char) RANGE_CHANGE_CASE);
                        } else if ((this.caseFlags.charAt(this.cursorPos) == (char) LOWERCASE) && (this.caseFlags.charAt(this.cursorPos + 1) == (char) RANGE_CHANGE_CASE)) {
                            if (!(this.tapFlags.charAt(this.cursorPos) == '\u0006')) {
                                this.text.insert(this.cursorPos, (char) this.keyTable[key - 48][0][2]);
                                if ((this.tapFlags.charAt(this.cursorPos) == (char) RANGE_CHANGE_CASE) || (this.tapFlags.charAt(this.cursorPos) == (char) RANGE_NO_CHANGE_CASE)) {
                                    this.text.setCharAt(this.cursorPos + 1, (char) (this.text.charAt(this.cursorPos + 1) + 1));
                                    this.tapFlags.setCharAt(this.cursorPos, (char) (this.tapFlags.charAt(this.cursorPos) + 1));
                                }
                                this.tapFlags.insert(this.cursorPos, (char) RANGE_NO_CHANGE_CASE);
                            } else {
                                this.text.insert(this.cursorPos, (char) this.keyTable[key - 48][0][0]);
                                this.tapFlags.insert(this.cursorPos, (char) RANGE_CHANGE_CASE);
                            }
                        } else if ((this.caseFlags.charAt(this.cursorPos) == (char) RANGE_CHANGE_CASE) && (this.caseFlags.charAt(this.cursorPos + 1) == (char) LOWERCASE)) {
                            if (this.keyTable[key - 48][0][0] != this.keyTable[key - 48][0][1]) {
                                if (!(this.tapFlags.charAt(this.cursorPos) == '\u0006')) {
                                    this.text.insert(this.cursorPos, (char) this.keyTable[key - 48][0][1]);
                                    if ((this.tapFlags.charAt(this.cursorPos) == (char) LOWERCASE) || (this.tapFlags.charAt(this.cursorPos) == (char) RANGE_NO_CHANGE_NO_CASE)) {
                                        this.text.setCharAt(this.cursorPos + 1, (char) (this.text.charAt(this.cursorPos + 1) - 1));
                                        this.tapFlags.setCharAt(this.cursorPos, (char) (this.tapFlags.charAt(this.cursorPos) - 1));
                                    }
                                    this.tapFlags.insert(this.cursorPos, (char) LOWERCASE);
                                } else {
                                    this.text.insert(this.cursorPos, (char) this.keyTable[key - 48][0][1]);
                                    this.text.setCharAt(this.cursorPos - 1, (char) (this.text.charAt(this.cursorPos - 1) + 2));
                                    this.tapFlags.setCharAt(this.cursorPos - 1, (char) (this.tapFlags.charAt(this.cursorPos - 1) + 2));
                                    this.tapFlags.insert(this.cursorPos, (char) LOWERCASE);
                                }
                            } else {
                                this.text.insert(this.cursorPos, (char) this.keyTable[key - 48][0][0]);
                                if (this.cursorPos > 0) {
                                    if ((this.tapFlags.charAt(this.cursorPos - 1) == (char) RANGE_NO_CHANGE_CASE) || (this.tapFlags.charAt(this.cursorPos - 1) == (char) RANGE_NO_CHANGE_NO_CASE)) {
                                        this.text.setCharAt(this.cursorPos - 1, (char) (this.text.charAt(this.cursorPos - 1) - 2));
                                        this.tapFlags.setCharAt(this.cursorPos - 1, (char) (this.tapFlags.charAt(this.cursorPos - 1) - 2));
                                        this.text.setCharAt(this.cursorPos + 1, (char) (this.text.charAt(this.cursorPos + 1) - 1));
                                        this.tapFlags.setCharAt(this.cursorPos, (char) (this.tapFlags.charAt(this.cursorPos) - 1));
                                    }
                                }
                                this.tapFlags.insert(this.cursorPos, '\u0006');
                            }
                        } else if ((this.caseFlags.charAt(this.cursorPos) == (char) RANGE_CHANGE_CASE) && (this.caseFlags.charAt(this.cursorPos + 1) == (char) RANGE_CHANGE_CASE)) {
                            if (!(this.tapFlags.charAt(this.cursorPos) == '\u0006')) {
                                this.text.insert(this.cursorPos, (char) this.keyTable[key - 48][0][3]);
                                this.tapFlags.insert(this.cursorPos, (char) RANGE_NO_CHANGE_NO_CASE);
                            } else {
                                this.text.insert(this.cursorPos, (char) this.keyTable[key - 48][0][1]);
                                this.text.setCharAt(this.cursorPos - 1, (char) (this.text.charAt(this.cursorPos - 1) + 2));
                                this.tapFlags.setCharAt(this.cursorPos - 1, (char) (this.tapFlags.charAt(this.cursorPos - 1) + 2));
                                this.tapFlags.insert(this.cursorPos, (char) LOWERCASE);
                            }
                        }
                    } else if (this.cursorPos == this.text.length()) {
                        if (this.keyTable[key - 48][0][0] == this.keyTable[key - 48][0][1]) {
                            this.text.append((char) this.keyTable[key - 48][0][0]);
                            this.tapFlags.append('\u0006');
                        } else if (this.caseFlags.charAt(this.cursorPos) == (char) RANGE_CHANGE_CASE) {
                            this.text.append((char) this.keyTable[key - 48][0][1]);
                            if ((this.tapFlags.charAt(this.cursorPos - 1) == (char) RANGE_CHANGE_CASE) || (this.tapFlags.charAt(this.cursorPos - 1) == (char) LOWERCASE)) {
                                this.text.setCharAt(this.cursorPos - 1, (char) (this.text.charAt(this.cursorPos - 1) + 2));
                                this.tapFlags.setCharAt(this.cursorPos - 1, (char) (this.tapFlags.charAt(this.cursorPos - 1) + 2));
                            }
                            this.tapFlags.append((char) LOWERCASE);
                        } else {
                            this.text.append((char) this.keyTable[key - 48][0][0]);
                            this.tapFlags.append((char) RANGE_CHANGE_CASE);
                        }
                        this.caseFlags.append((char) this.keyTable[key - 48][0][4]);
                    }

                    this.lastKey = key;
                    this.cursorPos++;
                    this.lastKeyTime = now;
                    this.tapIndex = 0;
                }
            } else {
                this.tapIndex++;
                if (this.cursorPos == this.text.length()) {
                    if (this.keyTable[key - 48][this.tapIndex % rangelength][0] == this.keyTable[key - 48][this.tapIndex % rangelength][1]) {
                        if (this.tapFlags.charAt(this.cursorPos - 1) == '\u0006') {
                            this.text.setCharAt(this.cursorPos - 1, (char) this.keyTable[key - 48][this.tapIndex % rangelength][0]);
                        } else {
                            this.text.setCharAt(this.cursorPos - 1, (char) this.keyTable[key - 48][this.tapIndex % rangelength][0]);
                            if ((this.tapFlags.charAt(this.cursorPos - 2) == (char) RANGE_NO_CHANGE_CASE) || (this.tapFlags.charAt(this.cursorPos - 2) == (char) RANGE_NO_CHANGE_NO_CASE)) {
                                this.text.setCharAt(this.cursorPos - 2, (char) (this.text.charAt(this.cursorPos - 2) - 2));
                                this.tapFlags.setCharAt(this.cursorPos - 2, (char) (this.tapFlags.charAt(this.cursorPos - 2) - 2));
                            }
                        }
                        this.tapFlags.setCharAt(this.cursorPos - 1, '\u0006');
                    } else if (this.caseFlags.charAt(this.cursorPos - 1) == (char) LOWERCASE) {
                        this.text.setCharAt(this.text.length() - 1, (char) this.keyTable[key - 48][this.tapIndex % rangelength][0]);
                        this.tapFlags.setCharAt(this.cursorPos - 1, (char) RANGE_CHANGE_CASE);
                    } else if (this.caseFlags.charAt(this.cursorPos - 1) == (char) RANGE_CHANGE_CASE) {
                        this.text.setCharAt(this.text.length() - 1, (char) this.keyTable[key - 48][this.tapIndex % rangelength][1]);
                        if ((this.tapFlags.charAt(this.cursorPos - 2) == (char) RANGE_CHANGE_CASE) || (this.tapFlags.charAt(this.cursorPos - 2) == (char) LOWERCASE)) {
                            this.text.setCharAt(this.cursorPos - 2, (char) (this.text.charAt(this.cursorPos - 2) + 2));
                            this.tapFlags.setCharAt(this.cursorPos - 2, (char) (this.tapFlags.charAt(this.cursorPos - 2) + 2));
                        }
                        this.tapFlags.setCharAt(this.cursorPos - 1, (char) LOWERCASE);
                    }
                    this.caseFlags.setCharAt(this.cursorPos, (char) this.keyTable[key - 48][this.tapIndex % rangelength][4]);
                } else if (this.keyTable[key - 48][this.tapIndex % rangelength][0] != this.keyTable[key - 48][this.tapIndex % rangelength][1]) {
                    if (this.caseFlags.charAt(this.cursorPos) == this.keyTable[key - 48][this.tapIndex % rangelength][4]) {
                        this.text.setCharAt(this.cursorPos - 1, (char) this.keyTable[key - 48][this.tapIndex % rangelength][this.tapFlags.charAt(this.cursorPos - 1)]);
                    } else {
                        if (this.keyTable[key - 48][this.tapIndex % rangelength][4] == RANGE_CHANGE_CASE) {
                            if (!(this.tapFlags.charAt(this.cursorPos) == '\u0006')) {
                                if (this.caseFlags.charAt(this.cursorPos - 1) == (char) RANGE_CHANGE_CASE) {
                                    this.text.setCharAt(this.cursorPos - 1, (char) this.keyTable[key - 48][this.tapIndex % rangelength][3]);
                                    this.tapFlags.setCharAt(this.cursorPos - 1, (char) RANGE_NO_CHANGE_NO_CASE);
                                } else {
                                    this.text.setCharAt(this.cursorPos - 1, (char) this.keyTable[key - 48][this.tapIndex % rangelength][2]);
                                    this.tapFlags.setCharAt(this.cursorPos - 1, (char) RANGE_NO_CHANGE_CASE);
                                }
                                if ((this.tapFlags.charAt(this.cursorPos) == (char) RANGE_CHANGE_CASE) || (this.tapFlags.charAt(this.cursorPos) == (char) RANGE_NO_CHANGE_CASE)) {
                                    this.text.setCharAt(this.cursorPos, (char) (this.text.charAt(this.cursorPos) + 1));
                                    this.tapFlags.setCharAt(this.cursorPos, (char) (this.tapFlags.charAt(this.cursorPos) + 1));
                                }
                            } else if (this.caseFlags.charAt(this.cursorPos - 1) == (char) RANGE_CHANGE_CASE) {
                                this.text.setCharAt(this.cursorPos - 1, (char) this.keyTable[key - 48][this.tapIndex % rangelength][1]);
                                this.tapFlags.setCharAt(this.cursorPos - 1, (char) LOWERCASE);
                            } else {
                                this.text.setCharAt(this.cursorPos - 1, (char) this.keyTable[key - 48][this.tapIndex % rangelength][0]);
                                this.tapFlags.setCharAt(this.cursorPos - 1, (char) RANGE_CHANGE_CASE);
                            }
                        } else {
                            if (this.caseFlags.charAt(this.cursorPos - 1) == (char) RANGE_CHANGE_CASE) {
                                this.text.setCharAt(this.cursorPos - 1, (char) this.keyTable[key - 48][this.tapIndex % rangelength][1]);
                                this.tapFlags.setCharAt(this.cursorPos - 1, (char) LOWERCASE);
                            } else {
                                this.text.setCharAt(this.cursorPos - 1, (char) this.keyTable[key - 48][this.tapIndex % rangelength][0]);
                                this.tapFlags.setCharAt(this.cursorPos - 1, (char) RANGE_CHANGE_CASE);
                            }
                            if ((this.tapFlags.charAt(this.cursorPos) == (char) LOWERCASE) || (this.tapFlags.charAt(this.cursorPos) == (char) RANGE_NO_CHANGE_NO_CASE)) {
                                this.text.setCharAt(this.cursorPos, (char) (this.text.charAt(this.cursorPos) - 1));
                                this.tapFlags.setCharAt(this.cursorPos, (char) (this.tapFlags.charAt(this.cursorPos) - 1));
                            }
                        }
                        this.caseFlags.setCharAt(this.cursorPos, (char) this.keyTable[key - 48][this.tapIndex % rangelength][4]);
                    }
                } else {
                    this.text.setCharAt(this.cursorPos - 1, (char) this.keyTable[key - 48][this.tapIndex % rangelength][0]);
                    this.tapFlags.setCharAt(this.cursorPos - 1, '\u0006');
                }
                this.lastKeyTime = now;
            }
        } else if (key == LEFT) {
            if (this.cursorPos > 0) {
                this.cursorPos--;
            }
        } else if (key == RIGHT) {
            if (this.cursorPos < this.text.length()) {
                this.cursorPos++;
            }
        } else if (key == Canvas.KEY_STAR) {
            this.lastKeyTime = INITDELAY;
            if (this.cursorPos > 0) {
                this.text.deleteCharAt(this.cursorPos - 1);
                this.tapFlags.deleteCharAt(this.cursorPos - 1);
                this.caseFlags.deleteCharAt(this.cursorPos);
                this.cursorPos--;

                if (this.cursorPos == this.text.length()) {
                    if (this.cursorPos > 0) {
                        if ((this.tapFlags.charAt(this.cursorPos - 1) == (char) RANGE_NO_CHANGE_CASE) || (this.tapFlags.charAt(this.cursorPos - 1) == (char) RANGE_NO_CHANGE_NO_CASE)) {
                            this.text.setCharAt(this.cursorPos - 1, (char) (this.text.charAt(this.cursorPos - 1) - 2));
                            this.tapFlags.setCharAt(this.cursorPos - 1, (char) (this.tapFlags.charAt(this.cursorPos - 1) - 2));
                        }
                    }
                } else if (this.caseFlags.charAt(this.cursorPos) == (char) RANGE_CHANGE_CASE) {
                    if (this.tapFlags.charAt(this.cursorPos) != '\u0006') {
                        if ((this.tapFlags.charAt(this.cursorPos) == (char) RANGE_CHANGE_CASE) || (this.tapFlags.charAt(this.cursorPos) == (char) RANGE_NO_CHANGE_CASE)) {
                            this.text.setCharAt(this.cursorPos, (char) (this.text.charAt(this.cursorPos) + 1));
                            this.tapFlags.setCharAt(this.cursorPos, (char) (this.tapFlags.charAt(this.cursorPos) + 1));
                        }
                        if ((this.tapFlags.charAt(this.cursorPos - 1) == (char) RANGE_CHANGE_CASE) || (this.tapFlags.charAt(this.cursorPos - 1) == (char) LOWERCASE)) {
                            this.text.setCharAt(this.cursorPos - 1, (char) (this.text.charAt(this.cursorPos - 1) + 2));
                            this.tapFlags.setCharAt(this.cursorPos - 1, (char) (this.tapFlags.charAt(this.cursorPos - 1) + 2));
                        }
                    } else if (this.cursorPos > 0) {
                        if ((this.tapFlags.charAt(this.cursorPos - 1) == (char) RANGE_NO_CHANGE_CASE) || (this.tapFlags.charAt(this.cursorPos - 1) == (char) RANGE_NO_CHANGE_NO_CASE)) {
                            this.text.setCharAt(this.cursorPos - 1, (char) (this.text.charAt(this.cursorPos - 1) - 2));
                            this.tapFlags.setCharAt(this.cursorPos - 1, (char) (this.tapFlags.charAt(this.cursorPos - 1) - 2));
                        }
                    }
                } else if (this.cursorPos > 0) {
                    if ((this.tapFlags.charAt(this.cursorPos - 1) == (char) RANGE_NO_CHANGE_CASE) || (this.tapFlags.charAt(this.cursorPos - 1) == (char) RANGE_NO_CHANGE_NO_CASE)) {
                        this.text.setCharAt(this.cursorPos - 1, (char) (this.text.charAt(this.cursorPos - 1) - 2));
                        this.tapFlags.setCharAt(this.cursorPos - 1, (char) (this.tapFlags.charAt(this.cursorPos - 1) - 2));
                    }
                } else if ((this.tapFlags.charAt(this.cursorPos) == (char) LOWERCASE) || (this.tapFlags.charAt(this.cursorPos) == (char) RANGE_NO_CHANGE_NO_CASE)) {
                    this.text.setCharAt(this.cursorPos, (char) (this.text.charAt(this.cursorPos) - 1));
                    this.tapFlags.setCharAt(this.cursorPos, (char) (this.tapFlags.charAt(this.cursorPos) - 1));
                }
            }
        } else if (key == Canvas.KEY_POUND) {
            this.lastKeyTime = INITDELAY;
            if (this.text.length() > 0) {
                this.text.delete(0, this.text.length());
                this.tapFlags.delete(0, this.tapFlags.length());
                this.caseFlags.delete(1, this.caseFlags.length());
            }
            this.cursorPos = 0;
        } else if (key == DELETE_KEY) {
            this.lastKeyTime = INITDELAY;
            if (this.cursorPos > 0) {
                this.text.deleteCharAt(this.cursorPos - 1);
                this.tapFlags.deleteCharAt(this.cursorPos - 1);
                this.caseFlags.deleteCharAt(this.cursorPos);
                this.cursorPos--;

                if (this.cursorPos == this.text.length()) {
                    if (this.cursorPos > 0) {
                        if ((this.tapFlags.charAt(this.cursorPos - 1) == (char) RANGE_NO_CHANGE_CASE) || (this.tapFlags.charAt(this.cursorPos - 1) == (char) RANGE_NO_CHANGE_NO_CASE)) {
                            this.text.setCharAt(this.cursorPos - 1, (char) (this.text.charAt(this.cursorPos - 1) - 2));
                            this.tapFlags.setCharAt(this.cursorPos - 1, (char) (this.tapFlags.charAt(this.cursorPos - 1) - 2));
                        }
                    }
                } else if (this.caseFlags.charAt(this.cursorPos) == (char) RANGE_CHANGE_CASE) {
                    if (this.tapFlags.charAt(this.cursorPos) != '\u0006') {
                        if ((this.tapFlags.charAt(this.cursorPos) == (char) RANGE_CHANGE_CASE) || (this.tapFlags.charAt(this.cursorPos) == (char) RANGE_NO_CHANGE_CASE)) {
                            this.text.setCharAt(this.cursorPos, (char) (this.text.charAt(this.cursorPos) + 1));
                            this.tapFlags.setCharAt(this.cursorPos, (char) (this.tapFlags.charAt(this.cursorPos) + 1));
                        }
                        if ((this.tapFlags.charAt(this.cursorPos - 1) == (char) RANGE_CHANGE_CASE) || (this.tapFlags.charAt(this.cursorPos - 1) == (char) LOWERCASE)) {
                            this.text.setCharAt(this.cursorPos - 1, (char) (this.text.charAt(this.cursorPos - 1) + 2));
                            this.tapFlags.setCharAt(this.cursorPos - 1, (char) (this.tapFlags.charAt(this.cursorPos - 1) + 2));
                        }
                    } else if (this.cursorPos > 0) {
                        if ((this.tapFlags.charAt(this.cursorPos - 1) == (char) RANGE_NO_CHANGE_CASE) || (this.tapFlags.charAt(this.cursorPos - 1) == (char) RANGE_NO_CHANGE_NO_CASE)) {
                            this.text.setCharAt(this.cursorPos - 1, (char) (this.text.charAt(this.cursorPos - 1) - 2));
                            this.tapFlags.setCharAt(this.cursorPos - 1, (char) (this.tapFlags.charAt(this.cursorPos - 1) - 2));
                        }
                    }
                } else if (this.cursorPos > 0) {
                    if ((this.tapFlags.charAt(this.cursorPos - 1) == (char) RANGE_NO_CHANGE_CASE) || (this.tapFlags.charAt(this.cursorPos - 1) == (char) RANGE_NO_CHANGE_NO_CASE)) {
                        this.text.setCharAt(this.cursorPos - 1, (char) (this.text.charAt(this.cursorPos - 1) - 2));
                        this.tapFlags.setCharAt(this.cursorPos - 1, (char) (this.tapFlags.charAt(this.cursorPos - 1) - 2));
                    }
                    if ((this.tapFlags.charAt(this.cursorPos) == (char) LOWERCASE) || (this.tapFlags.charAt(this.cursorPos) == (char) RANGE_NO_CHANGE_NO_CASE)) {
                        this.text.setCharAt(this.cursorPos, (char) (this.text.charAt(this.cursorPos) - 1));
                        this.tapFlags.setCharAt(this.cursorPos, (char) (this.tapFlags.charAt(this.cursorPos) - 1));
                    }
                } else if ((this.tapFlags.charAt(this.cursorPos) == (char) LOWERCASE) || (this.tapFlags.charAt(this.cursorPos) == (char) RANGE_NO_CHANGE_NO_CASE)) {
                    this.text.setCharAt(this.cursorPos, (char) (this.text.charAt(this.cursorPos) - 1));
                    this.tapFlags.setCharAt(this.cursorPos, (char) (this.tapFlags.charAt(this.cursorPos) - 1));
                }
            }
        }
    }

    public final void pressKeySequence(int key) {
        switch (key) {
            case 10:
                handleKey(DELETE_KEY);
                this.lastKey = -1;
                break;
            case 11:
                handleKey(52);
                handleKey(52);
                handleKey(52);
                handleKey(52);
                this.lastKey = -1;
                break;
            case 12:
                handleKey(52);
                handleKey(52);
                handleKey(52);
                this.lastKey = -1;
                break;
            case 13:
                handleKey(50);
                handleKey(50);
                handleKey(50);
                handleKey(50);
                this.lastKey = -1;
                break;
            case 14:
                handleKey(56);
                handleKey(56);
                this.lastKey = -1;
                break;
            case 15:
                handleKey(56);
                this.lastKey = -1;
                break;
            case 16:
                handleKey(57);
                handleKey(57);
                handleKey(57);
                handleKey(57);
                this.lastKey = -1;
                break;
            case 17:
                handleKey(57);
                handleKey(57);
                handleKey(57);
                this.lastKey = -1;
                break;
            case 18:
                handleKey(55);
                handleKey(55);
                handleKey(55);
                this.lastKey = -1;
                break;
            case 19:
                handleKey(54);
                handleKey(54);
                handleKey(54);
                handleKey(54);
                this.lastKey = -1;
                break;
            case 20:
                handleKey(54);
                handleKey(54);
                handleKey(54);
                this.lastKey = -1;
                break;
            case 21:
                handleKey(54);
                this.lastKey = -1;
                break;
            case 22:
                handleKey(52);
                handleKey(52);
                this.lastKey = -1;
                break;
            case 23:
                handleKey(52);
                this.lastKey = -1;
                break;
            case 24:
                handleKey(55);
                handleKey(55);
                handleKey(55);
                handleKey(55);
                this.lastKey = -1;
                break;
            case 25:
                handleKey(50);
                this.lastKey = -1;
                break;
            case 26:
                handleKey(56);
                handleKey(56);
                handleKey(56);
                handleKey(56);
                handleKey(56);
                this.lastKey = -1;
                break;
            case 27:
                handleKey(51);
                handleKey(51);
                handleKey(51);
                this.lastKey = -1;
                break;
            case 28:
                handleKey(50);
                handleKey(50);
                handleKey(50);
                this.lastKey = -1;
                break;
            case 29:
                handleKey(55);
                this.lastKey = -1;
                break;
            case 30:
                handleKey(56);
                handleKey(56);
                handleKey(56);
                handleKey(56);
                handleKey(56);
                handleKey(56);
                this.lastKey = -1;
                break;
            case 31:
                handleKey(56);
                handleKey(56);
                handleKey(56);
                this.lastKey = -1;
                break;
            case 32:
                handleKey(56);
                handleKey(56);
                handleKey(56);
                handleKey(56);
                this.lastKey = -1;
                break;
            case 33:
                handleKey(57);
                handleKey(57);
                this.lastKey = -1;
                break;
            case 34:
                handleKey(57);
                this.lastKey = -1;
                break;
            case 35:
                handleKey(53);
                handleKey(53);
                handleKey(53);
                handleKey(53);
                this.lastKey = -1;
                break;
            case 36:
                handleKey(53);
                handleKey(53);
                handleKey(53);
                this.lastKey = -1;
                break;
            case 37:
                handleKey(53);
                handleKey(53);
                this.lastKey = -1;
                break;
            case 38:
                handleKey(53);
                this.lastKey = -1;
                break;
            case 39:
                handleKey(51);
                this.lastKey = -1;
                break;
            case 40:
                handleKey(55);
                handleKey(55);
                this.lastKey = -1;
                break;
            case 41:
                handleKey(53);
                handleKey(53);
                handleKey(53);
                handleKey(53);
                handleKey(53);
                this.lastKey = -1;
                break;
            case 42:
                handleKey(50);
                handleKey(50);
                this.lastKey = -1;
                break;
            case 43:
                handleKey(54);
                handleKey(54);
                this.lastKey = -1;
                break;
            case 44:
                handleKey(51);
                handleKey(51);
                this.lastKey = -1;
                break;
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
                handleKey(48);
                this.lastKey = -1;
                break;
            case 54:
                handleKey(CAPS);
                this.lastKey = CAPS;
                break;
            default:
                break;
        }
    }

    static boolean setCursorVisible(TextInputField textField, boolean visible) {
        textField.cursorVisible = visible;
        return visible;
    }

    static boolean isCursorVisible(TextInputField textField) {
        return textField.cursorVisible;
    }

    static int getOriginX(TextInputField textField) {
        return textField.originX;
    }

    static int getOriginY(TextInputField textField) {
        return textField.originY;
    }

    static int getWidth(TextInputField textField) {
        return textField.width;
    }

    static int getHeight(TextInputField textField) {
        return textField.height;
    }

    static Canvas getCanvas(TextInputField textField) {
        return textField.canvas;
    }
}
